/*
 * Indexed string storage that can be read, written and sized.
 */
package weps;

public interface AccStrArr 
{
	public String getString(int i);
	public void setString(int i, String sw);
	public int getSize();
}
