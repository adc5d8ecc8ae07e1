/*
 * Tracks one group of planes: how many remain, the bonus tied to the group, whether any plane
 * escaped, and where the last one was destroyed.
 */
package nl.selriro.mortalskies2;

import nl.selriro.mortalskies2.Bonus.EBonusType;

import org.cocos2d.types.CGPoint;

public class PlaneString 
{
	boolean PlaneEscaped;
	int StringID;
	int TotalNrPlanes;
	int NrPlanesAlive;
	EBonusType mBonus;
	/**
	 * Null until the first PlaneDestroyed call.
	 */
	CGPoint LastPos;
	
	public void InitPlaneString(int StrinID, int NrPlanes, EBonusType BonusT)
	{
		StringID = StrinID;
		TotalNrPlanes = NrPlanes;
		NrPlanesAlive = NrPlanes;
		mBonus = BonusT;
		PlaneEscaped = false;
	}
	
	public void PlaneEscaped()
	{
		PlaneEscaped = true;
	}
	
	public boolean HasPlaneEscaped()
	{
		return PlaneEscaped;
	}
	
	public boolean IsAllDestroyed()
	{
		// True only at exactly zero, and each PlaneDestroyed call lowers the count by one.
		if(NrPlanesAlive == 0) return true;
		return false;
	}
	
	public EBonusType GetBonus()
	{
		return mBonus;
	}
	
	public CGPoint GetLastPos()
	{
		return LastPos;
	}
	
	public int GetStringID()
	{
		return StringID;
	}
	
	public void PlaneDestroyed(CGPoint Pos)
	{
		NrPlanesAlive--;
		LastPos = Pos;
	}
}
