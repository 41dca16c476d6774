/*
 * Builds and owns the engine subsystems. It loads the native libraries, passes package, storage
 * path, file name and asset information to native code, and creates the scene, draw, sound,
 * directory, interface, media and animation managers. It also installs a GLSurfaceView whose
 * renderer is the DrawMng. update drives the frame loop, using renderFlag as a handshake so that a
 * render is requested only when no frame is pending. pause and resume toggle the view, the scene,
 * the media layer and the running flag, and shutdown ends each subsystem before the native side.
 */
package mlib.sys;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.opengl.GLSurfaceView;

import mlib.anim.AnimMng;
import mlib.cri.CriMng;
import mlib.dir.DirMng;
import mlib.draw.DrawMng;
import mlib.iface.IFaceMng;
import mlib.scn.SceneMng;
import mlib.snd.SndMng;

public class SysMng {

	public DrawMng draw;
	private Context context = null;
	public SceneMng scene;
	public boolean calcFirst = true;
	private boolean running = true;
	public SndMng sound;
	public DirMng dir;
	public IFaceMng iface;
	public CriMng cri;
	public AnimMng anim;
    public GLSurfaceView glView;
    public final DebugDispatcher dispatcher = new DebugDispatcher();

    public SysMng( Activity activity, int backBufSize, int fps, String sddir, String apacname, int assetsOrg  )
	{
		context = activity;

		//NDKメソッドの事前ロード
		System.loadLibrary("png2");  		
		System.loadLibrary("boost_thread-1_59");  		
		System.loadLibrary("openal");  		
		System.loadLibrary("ogg_vorbise");  		
		System.loadLibrary("AMAIN");  		

		//NDK
		nsysmInit(fps);
		// The path and file settings must be in place before nsysmAllDataPathCreate. resetDataPath
		// repeats that step after setting a new SD path.
		nsysmSetPac( context.getPackageName() );
		nsysmSetSDPath( sddir );
		nsysmSetExFileName( apacname );
		nsysmAllDataPathCreate();
		nsysmLoadOffset( assetsOrg );
		nsysmSetAssetManager(activity.getResources().getAssets());

		//scene
		scene = new SceneMng(activity);
		
		//draw
		draw = new DrawMng(activity);

		glView = new GLSurfaceView(activity);
		//GLエラーチェックとGL呼び出しのログを有効化
		glView.setDebugFlags(GLSurfaceView.DEBUG_CHECK_GL_ERROR | GLSurfaceView.DEBUG_LOG_GL_CALLS);
		glView.setEGLContextFactory(new EglContextFactory());
		glView.setEGLConfigChooser(new ConfigChooser());
		glView.setRenderer(draw);
		activity.setContentView(glView);
		
		// init resource
		sound = new SndMng(activity, backBufSize);
		dir = new DirMng(activity);
		iface = new IFaceMng(activity);
		
		//Crmanager
		CriMng.jniCriManaInitialize();
		cri = new CriMng();

		//Anim
		anim = new AnimMng();
	}



	//--------------------------------------------------
	//終了時の処理
	//--------------------------------------------------
	public void shutdown( )
	{
		//scene
		scene.end();
		
		//iface
		iface.end();

		//costom
		dir.end();
		
		//sound
		sound.end();
		
		//draw
		draw.endDraw();
		
		//cri
		CriMng.jniCriManaFinalize();
		
		//NDK
		nsysmEnd();
	}

	/**
	 * NDKメソッド
	 */
	private native void nsysmInit(int fps);
	private native void nsysmEnd();
	private native void nsysmCalc();
	private native void nsysmSetPac(String p);
	private native void nsysmSetSDPath(String p);
	private native void nsysmSetExFileName(String p);
	private native void nsysmAllDataPathCreate();
	private native void nsysmLoadOffset( int assetsOrg );
	private native void nsysmSetAssetManager( AssetManager am );

	public void update()
	{
		//停止中は処理しない
		if( !running ) return;

		// With calcFirst set, the calculation runs every update, even while a frame is still
		// pending, and only the render request is skipped. Otherwise a pending frame makes update
		// idle the sound and skip the calculation entirely.
		if( calcFirst ){
			nsysmCalc();
			if( draw.getRenderFlag() != 0 ){
				return;
			}
			draw.setRenderFlag(1);
		}else{
			if( draw.getRenderFlag() != 0 ){
				sound.idle();
				return;
			}
			draw.setRenderFlag(1);
			nsysmCalc();
		}

		glView.requestRender();
	}
	public void resetDataPath( String path ){
		nsysmSetSDPath( path );
		nsysmAllDataPathCreate();
		CriMng.jniCriResMoveResume();
		anim.setSuspended( false );
	}

	/**
	 * Clearing running makes update return at once until resume sets it again.
	 */
	public void pause(){
		scene.pause();
		glView.onPause();
		cri.setPaused(true);
		running = false;
	}
	public void resume(){
		glView.onResume();
		scene.resume();
		cri.setPaused(false);
		running = true;
	}

}
