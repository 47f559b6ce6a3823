/*
 * Holds one soil record (identity strings, surface values and per-layer arrays) and moves it to
 * and from a line-based text file. writeIfc derives an .ifc name from the given path, runs adjust
 * to clamp values into range, then writes each field as a '#' label line followed by a value line.
 * readIfc reads the same fields back in the same order, skipping every line that starts with '#'.
 * Values are matched by position, not by label, so the write order and the read order must stay
 * identical.
 */
package weps.soil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;

public class ifcrec {
   String pd;
   String cnty;
   String ssan;
   String ssid;

   String mus;
   String cn;
   String cp;

   String taxo;

   /**
    * Layer count: each per-layer array written or read has this many entries, and readIfc sets it
    * from the file before sizing the arrays.
    */
   int nsl;

   double da;

   String text;
   
   double sct;

   double scd;
   double scs;
   double scf=0.0;
   double lmcm;
   double lmcf;
   double rr;
   double ro;
   double rh;
   double rs;
   double rw;
   double cng;
   double cnp;
   double sa;
   double cns;
   double crh;
   double crsd;
   double crsf;
   
   
      /**
       * Filled when the object is created, so it holds the surface values of that moment, which
       * are all zero. Later assignments to the named fields do not reach this array.
       */
      double[] survar = { sct,scd, scs, scf,
                       lmcm, lmcf, rr, ro, rh,
                       rs, rw, cng, cnp, sa,
                       cns, crh, crsd, crsf };
   double[] lthk;
   double[] ldepb;
   double[] ldept;

   double[] psan;
   double[] psil;
   double[] pcla;
   double[] proc;
   double[] sfc;
   double[] sfm;
   double[] sff;
   double[] sfvf;
   double[] wdc;
   double[] bddry;
   double[] bd3b;
   double[] aggmd;
   double[] aggsd;

   double[] maxagsz;
   double[] minagsz;
   double[] aggden;
   double[] aggsta;

   double[] iswc;
   double[] sswc;
   double[] fcwc;
   double[] wpwc;
   double[] b1ss;
   double[] cb; // (CLAPP-HORNBERGER INDEX)
   double[] pote; // (air entry potential)
   double[] satk;

   double[] om;
   double[] ph; // check 0.1 - 14.0
   double[] caco3;
   
   double[] cec; // check 0.1 - 60.0
   double[] sob;
   double[] ec;
   double[] sar;
   double[] an;
   double[] ap;
   double[] bgbm;
   double[] rbm;

   String filnam=null;
   
   String inpnam=null;


   /**
    * After the int constructor, slots 0 to 28 share the arrays of the named fields, so a change
    * through either is seen by both. Slots 29 to 39 stay null, and wdc, ldept, ldepb and sob
    * through rbm are not listed. readIfc assigns new arrays to the fields, and layvar keeps the
    * old ones.
    */
   double[][] layvar;
   /**
    * Allocates nothing. readIfc fills the arrays it reads, while ldept, ldepb, bgbm, rbm and
    * layvar stay null.
    */
   ifcrec(){};
   /**
    * inpnsl must be at least 2, because layers 0 and 1 get fixed depths below; a smaller count
    * throws ArrayIndexOutOfBoundsException.
    */
   ifcrec(int inpnsl) {
      nsl=inpnsl;
      layvar=new double[40][];
      
      ldept=new double[inpnsl];
      ldepb=new double[inpnsl];
      layvar[0]=lthk=new double [inpnsl];
      layvar[1]=psan=new double [inpnsl];
      layvar[2]=psil=new double [inpnsl];
      layvar[3]=pcla=new double [inpnsl];
      layvar[4]=proc=new double [inpnsl];
      layvar[5]=sfc=new double [inpnsl];
      layvar[6]=sfm=new double [inpnsl];
      layvar[7]=sff=new double [inpnsl];
      layvar[8]=sfvf=new double [inpnsl];
      layvar[9]=bddry=new double [inpnsl];
      layvar[10]=bd3b=new double [inpnsl];
      layvar[11]=aggmd=new double [inpnsl];
      layvar[12]=aggsd=new double [inpnsl];
      layvar[13]=maxagsz=new double [inpnsl];
      layvar[14]=minagsz=new double [inpnsl];
      layvar[15]=aggden=new double [inpnsl];
      layvar[16]=aggsta=new double [inpnsl];
      layvar[17]=iswc=new double [inpnsl];
      layvar[18]=sswc=new double [inpnsl];
      layvar[19]=fcwc=new double [inpnsl];
      layvar[20]=wpwc=new double [inpnsl];
      layvar[21]=b1ss=new double [inpnsl];
      layvar[22]=cb=new double [inpnsl];
      layvar[23]=pote=new double [inpnsl];
      layvar[24]=satk=new double [inpnsl];
      layvar[25]=om=new double [inpnsl];
      layvar[26]=ph=new double [inpnsl];
      layvar[27]=caco3=new double [inpnsl];
      layvar[28]=cec=new double [inpnsl];
      sob=new double [inpnsl];
      ec=new double [inpnsl];
      sar=new double [inpnsl];
      an=new double [inpnsl];
      ap=new double [inpnsl];
      bgbm=new double [inpnsl];
      rbm=new double [inpnsl];

       wdc=new double[inpnsl];


      // Layer 0 spans 0 to 1 and layer 1 spans 1 to 5, so each thickness is bottom minus top: 5.0
      // - 1.0 = 4.0. Deeper layers stay zero.
      ldept[0]=0.0;
      ldepb[0]=1.0;
      lthk[0]=1.0;
      ldept[1]=1.0;
      ldepb[1]=5.0;
      lthk[1]=4.0;
   }
   /**
    * The label goes on its own line and all values go on one line, each followed by five spaces.
    * readDoubles splits on spaces, so runs of blanks and trailing blanks read back correctly.
    */
   private void printarray(PrintWriter outprt,String nam,
                                               double[] arr, int numdig){
       outprt.println (nam);
       for (int ldx=0;ldx<arr.length;ldx++) 
         outprt.print (_formatDouble(arr[ldx],numdig)+"     ");
       outprt.println();    
   }
   /**
    * One value per line, the form readDouble expects.
    */
   private void printvalue(PrintWriter outprt,String nam,double val, int numdig) {
      outprt.println (nam);
      outprt.println (_formatDouble(val,numdig));
   }
   
   /**
    * No grouping, and trailing zeros are dropped: 1.5 with pos 3 gives "1.5", and 0.12345 gives
    * "0.123". The decimal separator is '.' in every locale, as readIfc reads it.
    */
   public String  _formatDouble(double d, int pos) {
        StringBuffer buf= new StringBuffer();
        java.text.DecimalFormat df = new java.text.DecimalFormat();
        df.setDecimalFormatSymbols(new java.text.DecimalFormatSymbols(java.util.Locale.US));
        df.setGroupingUsed(false);
        df.setMaximumFractionDigits (pos);
        java.text.FieldPosition fp = new java.text.FieldPosition(0);
        buf = df.format(d,buf,fp);
        return buf.toString();
    }
   /**
    * Changes the fields in place, so writeIfc also alters the record it writes. adjTable3 returns
    * the same array objects, so layvar stays linked. taxo must not be null, and pcla and om must
    * be at least as long as cec.
    */
   public void adjust() {
      sswc=adjTable3(sswc,0.44,0.208);
      fcwc=adjTable3(fcwc,0.335,0.012);
      wpwc=adjTable3(wpwc,0.242,0.005);
      b1ss=adjTable3(b1ss,0.379,0.012);
      cb=adjTable3(cb,27.07,0.917);
      pote=adjTable3(pote,0.000,-17.91);
      aggmd=adjTable3(aggmd,30.0,0.03);
      if (sa<0.05) sa=0.05;
      if (sa>0.6) sa=0.6;
      maxagsz=adjTable3(maxagsz,1000.0,1.0);
      for (int idx=0;idx<ph.length;idx++)
          if (ph[idx]<0.1||ph[idx]>14.0) ph[idx]=7.0;
      for (int idx=0;idx<cec.length;idx++)
          if (cec[idx]<0.1||cec[idx]>60.0) cec[idx]=pcla[idx]*50.0+om[idx]*200.0;
       // Only the text 0.0, in any letter case, is replaced; 0 or 0.00 stays as it is.
       if (taxo.equalsIgnoreCase("0.0")) taxo=new String("none");
         
       
   }
   /**
    * Clamps each entry in place and returns the same array. The upper bound is checked first, so a
    * value below minval ends at minval. For pote, -20 becomes -17.91 and 1 becomes 0.
    */
   private double[] adjTable3(double[] arr,double maxval,
            double minval) {
        for (int ldx=0;ldx<arr.length;ldx++) {
           if (arr[ldx]>maxval) arr[ldx]=maxval;
           if (arr[ldx]<minval) arr[ldx]=minval;
        }
        return arr;
        
   }
   public void writeIfc(String s) {
       String filetmp=s;
       
       // Only a dot after the first character starts the cut, and the cut is at the last dot:
       // "a.b.txt" gives "a.b.ifc" and "/x.y/f.ifc" gives "/x.y/f.ifc". Spaces become underscores
       // after the suffix is added, so "my soil.txt" gives "my_soil.ifc".
       int index=s.lastIndexOf('.');
       if (index>0) filetmp=filetmp.substring(0,index);
       filetmp = filetmp+".ifc";
       filetmp = filetmp.replace(' ','_');
       filnam=filetmp;
       // Runs before the file is opened, so the clamped values are the ones written, and they stay
       // in the fields afterwards.
       adjust();
       try {
           // PrintWriter records write errors instead of throwing them, so the catch below covers
           // only opening the file.
           PrintWriter outprt = new PrintWriter(new FileWriter(filetmp));
           // ssid, mus, cn and cp must contain no dash, or prsSoilID splits the line at the wrong
           // places when it is read back.
           outprt.println("Soil ID "+ssid+'-'+mus+'-'+cn+'-'+cp+'-'+text);
           outprt.println("# Taxorder");
           outprt.println(taxo);
           outprt.println("# number of soil layers");
           outprt.println(nsl);
           // With 0 fraction digits the thickness prints as a whole number, for example 4.0 as 4.
           printarray(outprt,"# soil layer thickness (mm)",lthk, 0);
           printarray(outprt,"# sand",psan,3);
           printarray(outprt,"# silt",psil,3);
           printarray(outprt,"# clay",pcla,3);
           printarray(outprt,"# rock",proc,3);
           printarray(outprt,"# coarse sand",sfc,3);
           printarray(outprt,"# medium sand",sfm,3);
           printarray(outprt,"# fine sand",sff,3);
           printarray(outprt,"# very fine sand",sfvf,3);
           printarray(outprt,"# water disp. clay",wdc,3);
           printarray(outprt,"# bulk density dry",bddry,3);
           printarray(outprt,"# bulk density 1/3 bar",bd3b,3);
           printarray(outprt,"# AGGREGATES---gmd",aggmd,3);
           printarray(outprt,"# AGGREGATES---gsd",aggsd,3);
           printarray(outprt,"# AGGREGATES---max size",maxagsz,3);
           printarray(outprt,"# AGGREGATES---min size",minagsz,3);
           printarray(outprt,"# AGGREGATES---density",aggden,3);
           printarray(outprt,"# AGGREGATES---stability",aggsta,3);
           printvalue(outprt,"# CRUST---thickness (mm)",sct, 3);
           printvalue(outprt,"# CRUST---density",scd, 3);
           printvalue(outprt,"# CRUST---stability",scs, 2);
           printvalue(outprt,"# CRUST---fraction",scf, 2);
           printvalue(outprt,"# loose material on crust---mass",lmcm, 2);
           printvalue(outprt,"# loose material on crust---fraction",lmcf, 2);
           printvalue(outprt,"# roughness--random",rr, 2);
           printvalue(outprt,"# roughness--orientation",ro, 2);
           printvalue(outprt,"# roughness--height",rh, 2);
           printvalue(outprt,"# roughness--spacing",rs, 2);
           printvalue(outprt,"# roughness--width",rw, 2);
           printarray(outprt,"# water content initial value",iswc, 3);
           printarray(outprt,"# water content saturation",sswc, 3);
           printarray(outprt,"# water content field capacity",fcwc, 3);
           printarray(outprt,"# water content wilting point",wpwc, 3);
           printarray(outprt,"# 0.1bar on sand soil",b1ss, 3);
           printarray(outprt,"# CB",cb, 3);
           printarray(outprt,"# air entry potential",pote, 3);
           // Ten digits keep small conductivities: 0.00004 would print as 0 with three.
           printarray(outprt,"# sat. hydraulic conductivity",satk, 10);
           printvalue(outprt,"# curve cumber---good",cng, 2);
           printvalue(outprt,"# curve cumber---poor",cnp, 2);
           printvalue(outprt,"# soil albedo---dry",sa, 3);
           printarray(outprt,"# organic matter",om, 3);
           printarray(outprt,"# pH",ph, 2);
           printarray(outprt,"# CaCO3",caco3, 2);
           printarray(outprt,"# CEC",cec, 2);
           printarray(outprt,"# Sum of Bases",sob, 2);
           printarray(outprt,"# EC",ec, 2);
           printarray(outprt,"# SAR",sar, 2);
           printarray(outprt,"# available nitrogen",an, 2);
           printarray(outprt,"# available phosphorus",ap, 2);
           outprt.close();

       } catch (IOException e) {
           System.err.println(e);
       }
   }
   /**
    * idx starts at 1 and follows survar's order, so survar[idx-1] names the same quantity. Any
    * other idx changes nothing. Only the field is set, not survar.
    */
   public void updateSurface(int idx, double updval){
     switch (idx) {
        case 1: sct=updval; break;
        case 2: scd=updval; break;
        case 3: scs=updval; break;
        case 4: scf=updval; break;
        case 5: lmcm=updval; break;
        case 6: lmcf=updval; break;
        case 7: rr=updval; break;
        case 8: ro=updval; break;
        case 9: rh=updval; break;
        case 10: rs=updval; break;
        case 11:  rw=updval; break;
        case 12:  cng=updval; break;
        case 13: cnp=updval; break;
        case 14: sa=updval; break;
        case 15: cns=updval; break;
        case 16:  crh=updval; break;
        case 17: crsd=updval; break;
        case 18:  crsf=updval; break;
        }
     }
   
   // returns the next line that does not start with '#'
   private String readLine(BufferedReader inpf){
      String line;
       try {
          line=inpf.readLine();
       } catch (IOException e) {
          // A read error gives null, the same as end of file; the parse methods then throw
          // NullPointerException on it.
          return null;
       }
       if (line==null) return line;
       
       // Recursion skips any run of comment lines. An empty line makes charAt throw
       // StringIndexOutOfBoundsException, so the file must have no blank line before its last
       // value.
       if (line.charAt(0)=='#') line=readLine(inpf);
       
       return line;
   }
   private double readDouble(BufferedReader inpf) {
      String line = readLine(inpf);
      // The whole trimmed line must be one number; otherwise Double.valueOf throws
      // NumberFormatException.
      return (Double.valueOf(line.trim())).doubleValue();
   }
   
   /**
    * Splits on spaces only and takes the first numlay tokens: "0.25     0.3     " with numlay 2
    * gives {0.25, 0.3}. Extra tokens are ignored, and too few throw NoSuchElementException.
    */
   private double[] readDoubles (BufferedReader inpf, int numlay) {
       double[] rtnval=new double[numlay];
       String line = readLine(inpf);
       StringTokenizer st = new StringTokenizer(line," ");
       String dblstr;
       for (int ldx=0;ldx<numlay;ldx++) {
           dblstr =st.nextToken();
           rtnval[ldx] =(Double.valueOf(dblstr.trim())).doubleValue();
       }
       return rtnval;
   }
   /**
    * Drops the 8-character prefix and cuts at the first four dashes. "Soil ID 12-A-B-40-sandy
    * loam" gives ssid "12", mus "A", cn "B", cp "40" and text "sandy loam". Later dashes stay in
    * text, and fewer than four make substring throw. A line without the prefix leaves all five
    * fields unchanged.
    */
   private void prsSoilID(String inplin) {
       if (!inplin.startsWith("Soil ID ")) return;
       inplin=inplin.substring(8);
       ssid=inplin.substring(0,inplin.indexOf('-'));
       inplin=inplin.substring(inplin.indexOf('-')+1);
       mus=inplin.substring(0,inplin.indexOf('-'));
       inplin=inplin.substring(inplin.indexOf('-')+1);
       cn=inplin.substring(0,inplin.indexOf('-'));
       inplin=inplin.substring(inplin.indexOf('-')+1);
       cp=inplin.substring(0,inplin.indexOf('-'));
       inplin=inplin.substring(inplin.indexOf('-')+1); 
       text=inplin.trim();      
   }
   
   
   /**
    * Replaces each array it reads with a fresh one of nsl entries and does not run adjust, so
    * values are kept as stored. A missing file is rethrown as a RuntimeException.
    */
   public void readIfc(String fname) {
     BufferedReader inpf=null;
     try {
        inpf = new BufferedReader(new FileReader(new File(fname)));
     } catch (FileNotFoundException e) { throw new RuntimeException(e); }
     // the file is closed however the reading ends
     try {
     prsSoilID(readLine(inpf));
     taxo=readLine(inpf);
     // nsl has to be read before any array, since readDoubles uses it to size each one.
     nsl=Integer.valueOf(readLine(inpf).trim()).intValue();
     lthk = readDoubles(inpf,nsl);
     psan = readDoubles(inpf,nsl);
     psil = readDoubles(inpf,nsl);
     pcla = readDoubles(inpf,nsl);
     proc = readDoubles(inpf,nsl);
     sfc  = readDoubles(inpf,nsl);
     sfm  = readDoubles(inpf,nsl);
     sff  = readDoubles(inpf,nsl);
     sfvf = readDoubles(inpf,nsl);
     wdc = readDoubles(inpf, nsl);
     bddry= readDoubles(inpf,nsl);
     bd3b = readDoubles(inpf,nsl);
     aggmd= readDoubles(inpf,nsl);
     aggsd= readDoubles(inpf,nsl);
     maxagsz=readDoubles(inpf,nsl);
     minagsz=readDoubles(inpf,nsl);
     aggden=readDoubles(inpf,nsl);
     aggsta=readDoubles(inpf,nsl);
     sct=readDouble(inpf);
     scd=readDouble(inpf);
     scs=readDouble(inpf);
     scf=readDouble(inpf);
     lmcm=readDouble(inpf);
     lmcf=readDouble(inpf);
     rr=readDouble(inpf);
     ro=readDouble(inpf);
     rh=readDouble(inpf);
     rs=readDouble(inpf);
     rw=readDouble(inpf);
     iswc=readDoubles(inpf,nsl);
     sswc=readDoubles(inpf,nsl);
     fcwc=readDoubles(inpf,nsl);
     wpwc=readDoubles(inpf,nsl);
     b1ss=readDoubles(inpf,nsl);
     cb  =readDoubles(inpf,nsl);
     pote=readDoubles(inpf,nsl);
     satk=readDoubles(inpf,nsl);
     cng=readDouble(inpf);
     cnp=readDouble(inpf);
     sa=readDouble(inpf);
     om=readDoubles(inpf,nsl);
     ph=readDoubles(inpf,nsl);
     caco3=readDoubles(inpf,nsl);
     cec=readDoubles(inpf,nsl);
     sob=readDoubles(inpf,nsl);
     ec=readDoubles(inpf,nsl);
     sar=readDoubles(inpf,nsl);
     an=readDoubles(inpf,nsl);
     ap=readDoubles(inpf,nsl);
     } finally {
        // A failure on close is ignored, so it cannot replace an exception thrown while reading.
        try { inpf.close(); } catch (IOException e) { }
     }
   }
}
