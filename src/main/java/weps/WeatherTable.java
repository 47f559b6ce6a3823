/*
 * Shows weather records in a grid that acts as its own content provider, so the grid asks this
 * object for its size, row heights, column widths and cell components. setWeatherData must be
 * called before the grid draws body cells, because getGridDimension and getCellComponent read the
 * weatherSize and weatherData it sets. One label and one button are reused for every cell and
 * reconfigured on each request.
 */
package weps;

import COM.neurondata.ui.controls.NdButton;
import COM.neurondata.ui.controls.NdLabel;
import COM.neurondata.ui.grids.NdGrid;
import COM.neurondata.ui.grids.NdGridCellInfo;
import COM.neurondata.ui.grids.NdGridCellPos;
import COM.neurondata.ui.grids.NdGridColPos;
import COM.neurondata.ui.grids.NdGridContentProvider;
import COM.neurondata.ui.grids.NdGridDimension;
import COM.neurondata.ui.grids.NdGridRowPos;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.StringTokenizer;

/**
** WeatherTable class
**/

public class WeatherTable extends NdGrid
                      implements NdGridContentProvider
{
    private Color	_bgColor1 = Color.white;
    private Color       _bgColor2 = Color.lightGray;
 
    private String[]    columnHeader;

    private NdLabel	_label;
    private NdButton    _button;
    private Font        _colHeaderFont;
  
    String[][] weatherData;
    int weatherSize;

/**
***** Constructor for the weatherTable class
***** initialize weather column data
**/

public WeatherTable()
{
	_label = new NdLabel();
	_label.setBottomBorderType(1);
	_label.setBottomBorderColor(Color.black);
	_label.setMargins(0, 6, 0, 6);
        _button = new NdButton();
        _button.setAlignment(1);
        

        _colHeaderFont = new Font("Helvetica", Font.BOLD, 12);

	// Registering this object as its own content provider routes every size and cell query to the
	// methods below.
	this.setType(4);
	this.setGridContentProvider(this);

  // Eight headings, indexed by body column, matching the eight values parsed per row in
  // setWeatherData.
  columnHeader = new String[8];

  columnHeader[0] = new String("Period begin (dd/mm)");
  columnHeader[1] = new String("Period end (dd/mm)");
  columnHeader[2] = new String("Total precip. (mm)");
  columnHeader[3] = new String("Ave. temp. (c)");
  columnHeader[4] = new String("Ave. gl. radiation(MJ/m^2)");
  columnHeader[5] = new String("Ave. wind speed (m/s)");
  columnHeader[6] = new String("wind > 8m/s (days)");
  columnHeader[7] = new String("Tot. Wind energy (MJ)");
}

public NdGridDimension getGridDimension()
{
	// Built fresh on each call from weatherSize, so after setWeatherData the grid reports the new
	// row count.
	return new NdGridDimension(1, 1, weatherSize, 8, 0, 0);
}

public int getRowHeight(NdGridRowPos rowPos)
{
	return 19;
}

public int getColWidth(NdGridColPos colPos)
{
	// Only columns of type 1 get 200 pixels; every other column type gets width 0.
	if (colPos.getColType() == 1)
		return 200;
	else
		return 0;	
}

public void setWeatherData(int size, String[] data)
{
                int i, j;
                weatherSize = size;
	        // A new array is allocated on each call, replacing any earlier data; data must hold at
	        // least size strings.
	        weatherData = new String [size][8];

            for( i=0; i<size; i++ ) {
                // Each row string is split on whitespace; missing values stay null and values past
                // the eighth are ignored.
                StringTokenizer st = 
                    new StringTokenizer( data[i] );
                for( j=0; j<8; j++ )
                    if( st.hasMoreTokens()) {
                        weatherData[i][j] = st.nextToken();            
                    }
            }        

}
public Component getCellComponent(NdGridCellPos pos, NdGridCellInfo info)
{
              int rType = pos.getRowType();
              int r = pos.getRowIndex();
              int cType = pos.getColType();
              int c = pos.getColIndex();

       /*
       * Check if the column is a body column,
       *
       * Check if the column is a title column, but do not consider the first.
       * since we want to display an empty cell for the first row title column.
       */
        if (rType == 1 && cType == 1)
        {
	        // Alternates by column index: even columns are white and odd ones light gray, so
	        // column 3 is light gray.
	        _label.setBackground((c % 2) == 0 ? _bgColor1 : _bgColor2);
		_label.setText(weatherData[r][c] );
		return _label;              
        }
        else if (rType == 0 && cType == 0)
          {
                /*
                * The title is the first column with the empty text
                */
                _button.setBackground(_bgColor2);
                _button.setLabel("");
                return _button;
          }

          else if (rType == 0)
            {
                /*
                * Column Header
                */
                _button.setBackground(_bgColor2);
                // The header font set here stays on the shared button, so later cells returned as
                // that button keep it.
                _button.setLabel(columnHeader[c]);
                _button.setFont(_colHeaderFont);  
                return _button;
          }
          else if (cType == 0)
              {
                /*
                * Title Column
                */
                _button.setBackground(_bgColor1);
                _button.setLabel("");
          	return _button;
              }



              else {
                  // Background is not set on this path, so the button keeps whatever color the
                  // previous cell gave it.
                  _button.setLabel("");
		return _button;
              }

}


}
