// Stand-in for the cocos2d-android engine class CCParticleSystem (no drawing).
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

/** The emitter settings only; no particles are simulated. */
public class CCParticleSystem extends CCNode
{
	public static final int kCCParticleModeGravity = 0;
	public static final float kCCParticleStartSizeEqualToEndSize = -1;

	protected float duration, radialAccel, radialAccelVar, speed, speedVar, angle, angleVar, life, lifeVar;
	protected float emissionRate;
	protected int totalParticles;
	protected CGPoint posVar = new CGPoint();
	protected boolean blendAdditive;
	protected ccColor4F startColor = new ccColor4F(), startColorVar = new ccColor4F();
	protected ccColor4F endColor = new ccColor4F(), endColorVar = new ccColor4F();
	protected CCTexture2D texture;
	protected int emitterMode;
	protected CGPoint gravity = new CGPoint();
	protected float startSize, startSizeVar, endSize;

	/**
	 * This stub only stores the particle count and allocates nothing, whereas the engine
	 * constructor also sets up its particle storage.
	 */
	protected CCParticleSystem(int numberOfParticles)
	{
		totalParticles = numberOfParticles;
	}

	public void setEmitterMode(int mode)
	{
		emitterMode = mode;
	}

	public void setGravity(CGPoint g)
	{
		gravity = CGPoint.make(g.x, g.y);
	}

	public void setStartSize(float s)
	{
		startSize = s;
	}

	public void setStartSizeVar(float s)
	{
		startSizeVar = s;
	}

	public void setEndSize(float s)
	{
		endSize = s;
	}

	public void setAngle(float a)
	{
		angle = a;
	}

	public void setAngleVar(float a)
	{
		angleVar = a;
	}

	public void setTexture(CCTexture2D tex)
	{
		texture = tex;
	}
}
