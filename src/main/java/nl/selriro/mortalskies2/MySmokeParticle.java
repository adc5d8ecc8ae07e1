/*
 * Configures a particle system of 15 grey particles that fall from near the bottom centre and fade
 * to black, and it emits without end. All settings are fixed in the constructor.
 */
package nl.selriro.mortalskies2;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCParticleSystem;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;

public class MySmokeParticle extends CCQuadParticleSystem
{
	
	public static CCNode node()
	{
		return newSystem();
	}
	
	public static CCParticleSystem newSystem()
	{
		return new MySmokeParticle();
	}
	
	protected MySmokeParticle()
	{
		this(15);
	}
	
	protected MySmokeParticle(int numberOfParticles)
	{
		super(numberOfParticles);
		// duration
		duration = -1.0f;
		// Gravity Mode
		setEmitterMode(kCCParticleModeGravity);
		// Gravity Mode: gravity
		setGravity(CGPoint.zero());
		// This call replaces the zero gravity set just before, pulling particles down at 300.
		setGravity(CGPoint.ccp(0,-300));
		// Gravity mode: radial acceleration
		radialAccel = 10;
		radialAccelVar = 0;
		// Gravity mode: speed of particles
		speed = 150;
		speedVar = 10;
		// angle
		angle = 270;
		angleVar = 5;
		// emitter position
		setPosition(CGPoint.ccp(160, 0));
		posVar = CGPoint.ccp(10, 10);
		// life of particles
		life = 1;
		lifeVar = 0;
		// size, in pixels
		setStartSize(15.0f);
		setStartSizeVar(2.0f);
		// End size equals start size, so particles keep their size. The emission rate below works
		// out to 15 particles over a 1 s life, or 15 per second, which keeps the pool full.
		setEndSize(kCCParticleStartSizeEqualToEndSize);
		// emits per second
		emissionRate = totalParticles/life;
		// color of particles
		startColor.r = 0.8f;
		startColor.g = 0.8f;
		startColor.b = 0.8f;
		startColor.a = 1.0f;
		startColorVar.r = 0.02f;
		startColorVar.g = 0.02f;
		startColorVar.b = 0.02f;
		startColorVar.a = 0.0f;
		endColor.r = 0.0f;
		endColor.g = 0.0f;
		endColor.b = 0.0f;
		endColor.a = 1.0f;
		endColorVar.r = 0.0f;
		endColorVar.g = 0.0f;
		endColorVar.b = 0.0f;
		endColorVar.a = 0.0f;
		texture = CCTextureCache.sharedTextureCache().addImage("fire.png");
		// additive
		blendAdditive = false;
		
	}
	
	@Override
	public void cleanup() {
		super.cleanup();
	}

}
