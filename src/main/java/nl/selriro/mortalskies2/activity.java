/*
 * Android entry activity that hosts the game in a full-screen, always-on OpenGL view driven by the
 * cocos2d director. It uses a 320x480 logical size and a centred view that keeps that aspect
 * ratio. It initialises OpenFeint and Tapjoy, then starts the splash scene. The lifecycle hooks
 * pause and resume the game scene, the sounds and the director. Back asks for confirmation, then
 * tears down through onDestroy, which saves settings, cleans up sound, ends the director and exits
 * the process.
 */
package nl.selriro.mortalskies2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.OpenFeintSettings;
import com.tapjoy.TapjoyConnect;

import java.util.HashMap;
import java.util.Map;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.opengl.CCGLSurfaceView;

public class activity extends Activity {
	
	private String android_id;
	private CCGLSurfaceView mGLSurfaceView;
    public static activity app;
    /**
     * Logical design size. It is passed to the director as the screen size and sets the 2:3 aspect
     * ratio of the view.
     */
    public final static float SUPPOSED_WIN_WIDTH = 320;
    public final static float SUPPOSED_WIN_HEIGHT = 480;
    
    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    private static final byte[] SALT = new byte[] { 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
		
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate( savedInstanceState );
		
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //Keep screen alive
		
		// attach view, see Android details
		mGLSurfaceView = new CCGLSurfaceView( this );
		CCDirector.sharedDirector().attachInView( mGLSurfaceView );
		CCDirector.sharedDirector().setScreenSize(SUPPOSED_WIN_WIDTH, SUPPOSED_WIN_HEIGHT);

		// The view is sized by createLayoutParams to keep the 2:3 ratio and is centred, rather
		// than filling the screen.
		CCDirector.sharedDirector().getActivity().setContentView( mGLSurfaceView, createLayoutParams());
		CCDirector.sharedDirector().setLandscape( false );
		CCDirector.sharedDirector().setDisplayFPS( false );
        // Targets 60 frames per second.
        CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);
        
        Map<String,Object> options = new HashMap<String, Object>();
        options.put("SettingCloudStorageCompressionStrategy", "CloudStorageCompressionStrategyDefault");
        options.put("RequestedOrientation", 1);
        
        OpenFeintSettings settings = new OpenFeintSettings("Mortal Skies 2", "YOUR_OPENFEINT_PRODUCT_KEY", "YOUR_OPENFEINT_PRODUCT_SECRET",  "YOUR_OPENFEINT_APP_ID", options);
        // OpenFeint is initialised with no delegate before the first scene starts.
        OpenFeint.initialize(this, settings, null);
        
        // Tapjoy connect
      TapjoyConnect.getTapjoyConnectInstance(CCDirector.sharedDirector().getActivity().getApplicationContext());
    
		// The splash scene is the first scene the director runs.
		CCScene scene = splashscreen.scene();
		
		CCDirector.sharedDirector().runWithScene( scene );  
	}

	private FrameLayout.LayoutParams createLayoutParams()
	{

		DisplayMetrics displayMetrics = new DisplayMetrics();
		CCDirector.sharedDirector().getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width, height;

		// Fits the largest 2:3 box inside the display. On 480x854 the ratio 0.56 is below 0.667,
		// so width stays 480 and height becomes round(480/0.667), which is 720. On 600x800 the
		// ratio 0.75 keeps height at 800 and gives width 533.
		final float proportion = (float)displayMetrics.widthPixels/(float)displayMetrics.heightPixels;
		final float requiredRatio = SUPPOSED_WIN_WIDTH/SUPPOSED_WIN_HEIGHT;

		if (proportion < requiredRatio)
		{
			width = displayMetrics.widthPixels;
			height = Math.round(width/requiredRatio);
		}
		else
		{
			height = displayMetrics.heightPixels;
			width = Math.round(height*requiredRatio);
		}
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
		layoutParams.gravity = Gravity.CENTER;

		return layoutParams;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean ret = false;

		// Before Eclair the platform does not dispatch onBackPressed, so the back key is routed to
		// it here. Requiring a repeat count of 0 ignores auto-repeat while the key is held.
		if ((android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR) && (keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) 
        {
			    onBackPressed();
                ret=true;
       	}
        else
        {
                ret= super.onKeyDown(keyCode, event);
        }
		return ret;
        }

    @Override
    public void onBackPressed() 
    {
        // Asks for confirmation. No only dismisses the dialog, while Yes goes through
        // HandleBackPress to quit.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setMessage("Are you sure you want to quit ?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() 
                {
                    public void onClick(DialogInterface dialog, int which) 
                    {
                    	HandleBackPress();
                    }
                }).setNegativeButton("No", null);

        builder.show();
    }
    public void HandleBackPress()
    {
    	quit();
    }
  private void quit() 
  {
        // Calls onDestroy directly, which ends the process with System.exit.
        onDestroy();
  }
	
	public void onStart()
	{
		super.onStart();
	}
	
	public void onPause()
	{
		super.onPause();
		// The game scene is paused only if it exists; sounds and the director are paused in any
		// case.
		if (GameManager.Instance() != null && GameManager.sharedDirector().GameScenePtr != null)
		{
			GameManager.sharedDirector().GameScenePtr.onPause();	
			
		}
		if (SoundManager.Instance() != null)
		{
			SoundManager.sharedDirector().PauseAllSounds();
		}
		CCDirector.sharedDirector().pause();
	}
	public void onResume()
	{  
		super.onResume();
		
	 	// Sounds resume here only when there is no game scene, either because GameManager has no
	 	// instance or because its scene pointer is null. With a game scene present they stay
	 	// paused. The director resumes in every case.
	 	if (GameManager.Instance() != null)
    	{
	 		if (GameManager.sharedDirector().GameScenePtr == null)
	 		{
	 			if (SoundManager.Instance() != null)
				{
					SoundManager.sharedDirector().ResumeAllSounds();
				}
	 		}	
    	}	
	 	else if (SoundManager.Instance() != null)
		{
			SoundManager.sharedDirector().ResumeAllSounds();
		}
		
		CCDirector.sharedDirector().resume();
	}
	
	public void onDestroy()
	{
		super.onDestroy();
                //TapjoyConnect
                TapjoyConnect.getTapjoyConnectInstance(CCDirector.sharedDirector().getActivity().getApplicationContext()).finalize();
				// User defaults are saved before sound cleanup and before the director ends, so
				// they are written before the process exits.
				if (GameManager.Instance() != null)
				{
					GameManager.sharedDirector().SaveUserDefaults();
				}
				if (SoundManager.Instance() != null)
				{
					SoundManager.sharedDirector().cleanup();
				}
				CCDirector.sharedDirector().end();
		        finish();
                // Terminates the whole process, so nothing after this runs.
                System.exit(0);
	}
	public void ShowAlertDialog(String aTitle,String aMessage) 
   {
        // The Start button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(this).setTitle(aTitle).setMessage(aMessage)
                        .setPositiveButton("Start", null).show();
   }
	
	public void toast(String text) 
	{
		Toast.makeText( this, text, Toast.LENGTH_LONG ).show();
	}
}
