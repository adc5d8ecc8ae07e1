// Stand-in for the cocos2d-android engine class CCQuadParticleSystem (no drawing).
package org.cocos2d.particlesystem;

public class CCQuadParticleSystem extends CCParticleSystem
{
	protected CCQuadParticleSystem(int numberOfParticles)
	{
		super(numberOfParticles);
	}
}
