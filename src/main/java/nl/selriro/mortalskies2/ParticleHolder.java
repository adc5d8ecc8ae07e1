/*
 * Wraps a smoke emitter in a sprite so that it can be positioned and reused as one node. The
 * constructor loads the sprite's texture at full size and resets the bookkeeping fields.
 * InitSmokeParticleHolder resets them again and swaps in a fresh MySmokeParticle, so a holder can
 * start over.
 */
package nl.selriro.mortalskies2;

import org.cocos2d.config.ccMacros;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class ParticleHolder extends CCSprite
{
	 CCParticleSystem emitter;
	 boolean addedToLayer;
	 boolean ToBeDeleted;
	 int tickCount;
	 int LifeTime;

    public static CCSprite sprite(String path)
    {
        return newHolder(path);
    }
    
    public static ParticleHolder newHolder(String path) 
    {
        return new ParticleHolder(path);
    }
    
    public ParticleHolder(String path) 
    {
    	assert path != null : "Invalid filename for sprite";

        CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage(path);
        // If the texture fails to load, init is skipped and only an error is logged.
        if (tex != null) 
        {
        	CGRect rect = CGRect.make(0, 0, 0, 0);
        	rect.size = tex.getContentSize();
            init(tex, rect);
        } 
        else
        {
            ccMacros.CCLOGERROR("CCSprite", "Unable to load texture from file: "+ path);
        }
        
        addedToLayer = false;
		ToBeDeleted = false;
		tickCount = 0;
		LifeTime = -1;
		
    }
	
    void InitSmokeParticleHolder(CGPoint Pos, boolean ChopperSmoke)
    {
    	addedToLayer = false;
    	ToBeDeleted = false;
    	tickCount = 0;
    	LifeTime = -1;
    	
    	// Opacity 1 of 255 leaves the holder's own image nearly invisible, so only the smoke
    	// shows.
    	setOpacity(1);
		// The earlier emitter is removed with cleanup so that reuse never stacks two emitters.
		if (emitter != null)
			removeChild(emitter, true);
		emitter = new MySmokeParticle();
		emitter.setTexture(CCTextureCache.sharedTextureCache().addImage("fire.png"));
		emitter.setPosition(15,15);
		addChild(emitter, 200); 	
    }
	
	@Override
	public void cleanup() 
	{
	}
}
