/*
 * Paints table cells from a list of marked cells and tracks the selected row and a button's
 * enabled state while rendering.
 */
package weps.manage;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class colRenderer extends DefaultTableCellRenderer {

	/**
	 * Each entry holds row, column and state (1 marked, 0 cleared); at most 500 entries fit.
	 */
	int[][] hotspots=new int[500][3];
	int count=0;
	int selectRow=-1;
	JButton targetBut;
	public colRenderer(JButton but)
	{
		targetBut=but;
	}

	public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected, boolean isFocused, int row, int col)
	{
		Component component=super.getTableCellRendererComponent(table, value,
				isSelected, isFocused, row, col);
		Color c=Color.white;
		boolean isHotspot=false;
		for(int i=0;i<count;i++)
		{
			if(row==hotspots[i][0]
			                   && col==hotspots[i][1]&&hotspots[i][2]==1)
			{
				c=Color.pink;
				isHotspot=true;
				break;
			}
			else if(row==hotspots[i][0]&& col==hotspots[i][1]&&hotspots[i][2]==0)
			{
				c=new Color(223,247,215);
				isHotspot=true;
				break;
			}
		}
		if(col==0)
			{
				c=Color.gray;
			}
			
		// A selected cell outside columns 2 and 3 keeps the default selection colour and records
		// its row; every other cell gets the computed colour.
		if(isSelected&&col!=2&&col!=3)
			{selectRow=row;
			
			}
		else
			component.setBackground(c);
		
		if(isFocused)
		{
			if(col==2&&isHotspot)
				targetBut.setEnabled(true);
			else
				targetBut.setEnabled(false);
		}
		return component;
	}
	public void setHotspot(int row, int col)
	{
		for(int i=0;i<count;i++)
		{
			if(hotspots[i][0]==row&&hotspots[i][1]==col)
			{
				hotspots[i][2]=1;
				return;
			}
		}
		hotspots[count][0]=row;
		hotspots[count][1]=col;
		hotspots[count][2]=1;
		count++;
	}
	public void remHotspot(int row, int col)
	{
		
		for(int i=0;i<count;i++)
		if(hotspots[i][0]==row&&hotspots[i][1]==col)
			{
				hotspots[i][2]=0;
				break;
			}
	}
	public int getSelectedRow()
	{
		return selectRow;
	}
	/**
	 * Entries on the deleted row get row -1 so they no longer match any cell, and entries below it
	 * move up one row.
	 */
	public void adjustHotspots(int row)
	{
		for(int i=0;i<count;i++)
		{
			if(hotspots[i][0]==row)
				hotspots[i][0]=-1;
			else
				if(hotspots[i][0]>row)
					hotspots[i][0]=hotspots[i][0]-1;
		} 			
	}
	public boolean noHotspots()
	{
		for(int i=0;i<count;i++)
		{
			if(hotspots[i][0]!=-1&&hotspots[i][2]==1)
				return false;
		}
		return true;
	}
	/**
	 * Cleared entries also count here.
	 */
	public boolean isHotspot(int row, int col)
	{
		for(int i=0;i<count;i++)
		if(hotspots[i][0]==row&&hotspots[i][1]==col)
				return true;
		return false;
	}



}
