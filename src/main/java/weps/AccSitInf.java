/*
 * Declares string accessors for a site's location, coordinates, elevation and weather-generator
 * station choices.
 */
package weps;

public interface AccSitInf 
{
	public String getSiteLocation();
	public void setSiteLocation(String sl);
	
	public String getLatitude();
	public void setLatitude(String lat);
	
	public String getLongitude();
	public void setLongitude(String lon);	
	
	public String getElevation();
	public void setElevation(String ele);
	
	/**
	 * The two generator values can only be set through this interface, not read.
	 */
	public void setCliGen(String cli);
	
	public void setWinGen(String win);	
	
	public String getCligenStation();
	public void setCligenStation(String cs);

	public String getWindgenStation();
	public void setWindgenStation(String ws);
}
