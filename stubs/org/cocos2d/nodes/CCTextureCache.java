// Stand-in for the cocos2d-android engine class CCTextureCache (no drawing).
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import android.app.Activity;

import org.cocos2d.config.ccMacros;
import org.cocos2d.opengl.CCTexture2D;

/** Textures per path; the size is read from the PNG header in the activity's assets. */
public class CCTextureCache
{
	private static final CCTextureCache instance = new CCTextureCache();
	private final HashMap<String, CCTexture2D> textures_ = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache()
	{
		return instance;
	}

	/** Never null: an unreadable image gives a 0x0 texture and an error log. */
	public CCTexture2D addImage(String path)
	{
		CCTexture2D tex = textures_.get(path);
		if (tex != null)
		{
			return tex;
		}
		Activity act = CCDirector.sharedDirector().getActivity();
		if (act == null)
		{
			ccMacros.CCLOGERROR("CCTextureCache", "No activity to load " + path + " from");
			return new CCTexture2D(path, 0, 0);
		}
		int w = 0, h = 0;
		byte[] b = new byte[24];
		try
		{
			InputStream in = act.getAssets().open(path);
			int n = 0, r = 0;
			while (n < 24 && (r = in.read(b, n, 24 - n)) > 0)
			{
				n += r;
			}
			in.close();
			if (n == 24)
			{
				// IHDR: width and height as big-endian ints at bytes 16-23.
				w = readInt(b, 16);
				h = readInt(b, 20);
			}
			else
			{
				ccMacros.CCLOGERROR("CCTextureCache", "Image too short: " + path);
			}
		}
		catch (IOException e)
		{
			ccMacros.CCLOGERROR("CCTextureCache", "Unable to load image: " + path);
		}
		tex = new CCTexture2D(path, w, h);
		textures_.put(path, tex);
		return tex;
	}

	private static int readInt(byte[] b, int o)
	{
		return ((b[o] & 0xff) << 24) | ((b[o + 1] & 0xff) << 16) | ((b[o + 2] & 0xff) << 8) | (b[o + 3] & 0xff);
	}
}
