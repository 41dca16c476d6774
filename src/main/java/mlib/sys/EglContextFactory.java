/*
 * GLSurfaceView calls createContext when it sets up its surface and destroyContext when it tears
 * it down; both go straight to EGL10.
 */
package mlib.sys;

import android.opengl.EGL14;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates an OpenGL ES 2.0 context, matching the ES 2 renderable type that ConfigChooser asks for.
 */
public class EglContextFactory implements GLSurfaceView.EGLContextFactory {

	/**
	 * The list ends with EGL_NONE, as EGL requires. Without the version pair, EGL would default to
	 * an ES 1.x context.
	 */
	private static int[] contextAttribs
	= new int[] {
		EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, /* OpenGL ES 2.0 */
		EGL10.EGL_NONE
	};

	@Override
	public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
		// EGL_NO_CONTEXT means this context shares no GL objects with another context.
		return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, contextAttribs);
	}

	@Override
	public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
		egl.eglDestroyContext(display, context);
	}

}
