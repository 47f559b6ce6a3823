/*
 * Exposes a table of Objects by row and column, with size, header text per column and
 * property-change listener registration.
 */
package weps;

import java.beans.PropertyChangeListener;

public interface AccessIndexedData 
{
	public Object getIndexedData(int row, int col);
	public void setIndexedData(int row, int col, Object value);
	
	public int getRowNum();
	public int getColumnNum();
	public String getHeaderValue(int c);
		
	public void addPropertyChangeListener(PropertyChangeListener listener);
	
	public void removePropertyChangeListener(PropertyChangeListener listener);
}
