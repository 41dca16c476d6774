/*
 * Picks an EGL config for an OpenGL ES 2.0 surface with RGB565 color, a 16-bit depth buffer and an
 * 8-bit stencil buffer.
 */
package mlib.sys;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

public class ConfigChooser implements GLSurfaceView.EGLConfigChooser {

	private static int[] eglAttribs
	= new int[] {
		EGL10.EGL_RED_SIZE, 5,
		EGL10.EGL_GREEN_SIZE, 6,
		EGL10.EGL_BLUE_SIZE, 5,
		EGL10.EGL_DEPTH_SIZE, 16,
		EGL10.EGL_STENCIL_SIZE, 8,
		EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
		EGL10.EGL_NONE
	};

	@Override
	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
		int[] iArry = new int[10];
		EGLConfig[] eglConfArry = new EGLConfig[1];

		// Requests at most one match, and iArry[0] receives the number found. Zero matches throws,
		// so GLSurfaceView cannot create the surface.
		egl.eglChooseConfig(display, eglAttribs, eglConfArry, 1, iArry);
		if (iArry[0] <= 0) {
			throw new IllegalArgumentException("No configs match configSpec");
		}
		return eglConfArry[0];
	}

}
