/*
 * Declares the data a region setup exposes as strings: user, simulation id, end date, angle, two
 * simulation points, scales and a barrier count, plus per-barrier values addressed by index.
 * Listeners can be registered for property changes.
 */
package weps;

import java.beans.PropertyChangeListener;

public interface AccRegInf 
{
	public String getUserName();
	public void setUserName(String un);
	
	public String getSimuId();
	public void setSimuId(String sID);
	
	public String getEndDate();
	public void setEndDate(String ed);

	/**
	 * The rotation year count is an int and has no setter in this interface.
	 */
	public int getRotationYears();
	
	public String getRegionAngle();
	public void setRegionAngle(String ra);

	public String getSimPoint1();
	public void setSimPoint1(String sp);	
	
	public String getSimPoint2();
	public void setSimPoint2(String sp);	
	
	public String getScales();
	public void setScales(String sc);
	
	public String getBarrierNo();
	public void setBarrierNo(String bn);
	
	/**
	 * Each barrier accessor takes the barrier index i, and removeBar drops one barrier by that
	 * index.
	 */
	public String getBarPoint1(int i);
	public void setBarPoint1(int i, String bp1);
	
	public String getBarPoint2(int i);
	public void setBarPoint2(int i, String bp2);
	
	public String getBarType(int i);
	public void setBarType(int i, String bt);
	
	public String getBarHeight(int i);
	public void setBarHeight(int i, String bh);
	
	public String getBarWidth(int i);
	public void setBarWidth(int i, String bw);
	
	public void setBarPorosity(int i, String bp);
	
	public void removeBar(int i);
	
	public void addRegPropertyChangeListener(PropertyChangeListener listener);
	public void removeRegPropertyChangeListener(PropertyChangeListener listener);
}
