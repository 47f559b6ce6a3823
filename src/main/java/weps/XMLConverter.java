/*
 * Converts a line-based text format file into XML. The constructor reads the file line by line and
 * uses createLineNode to turn each line into a line element under a wepsformat root. It then
 * writes the document with an identity transformer to the same path, with the extension replaced
 * by xml. "\r\n" text nodes between elements give the output its line breaks. Any exception,
 * including from a malformed line, is caught and printed, and a failure before the transform
 * leaves no file written.
 */
package weps;

import org.apache.xerces.dom.DocumentImpl;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.StringTokenizer;
import java.io.File;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XMLConverter {
  /**
   * One document per converter; the constructor fills it and every element helper uses it.
   */
  Document doc = new DocumentImpl();
  XMLConverter(String freeFormatFile){
    // Keeps the path up to and including its first '.', so "xml/groups.fmt" becomes
    // "xml/groups.xml". A path with no '.' gives just "xml".
    String xmlFile = new StringBuffer().append(
        freeFormatFile.substring(0, freeFormatFile.indexOf('.')+1)).append("xml").toString();
    try(BufferedReader br = new BufferedReader( new FileReader(freeFormatFile))){
      String s;
      doc.appendChild(doc.createElement("wepsformat"));
      Element root = doc.getDocumentElement();
      root.appendChild(doc.createTextNode("\r\n"));
      while((s = br.readLine()) != null){
        System.out.println(s);
        root.appendChild(createLineNode(s));
        root.appendChild(doc.createTextNode("\r\n"));
      }
      br.close();
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(new File(xmlFile)));
    }catch(Exception e){
      e.printStackTrace();
    }
  }
  /**
   * Converts a fixed relative path, resolved against the working directory.
   */
  public static void main(String[] args){
    XMLConverter convert = new XMLConverter("xml/groups.fmt");
  }
  /**
   * Splits the line on '~' and '|' and takes the first two tokens as code and name; a line with
   * fewer than two tokens throws. If more follows, the text after the first '~' is split into '~'
   * groups and each group into '|' parameters. A parameter starting with V or S becomes a simple
   * entry and one starting with C a radio-button entry, after dropping its first two characters,
   * so "V;a;b;c" passes "a;b;c". Other parameters are reported and skipped, and the first accepted
   * parameter of each group gets sep="true".
   */
  private Element createLineNode(String line){
    StringTokenizer st = new StringTokenizer(line,"~|");
    Element result = doc.createElement("line");
    result.appendChild(doc.createTextNode("\r\n"));
    String tmp = st.nextToken();
    result.appendChild(createSimpleElement("code", tmp));
    result.appendChild(doc.createTextNode("\r\n"));
    tmp = st.nextToken();
    result.appendChild(createSimpleElement("name", tmp));
    result.appendChild(doc.createTextNode("\r\n"));
    if(!st.hasMoreTokens()){
      return result;
    }
    st = new StringTokenizer(line.substring(line.indexOf('~') + 1),"~");
    Element aParamNode;
    while(st.hasMoreTokens()){
      StringTokenizer stSameLine = new StringTokenizer(st.nextToken(), "|");
      boolean firstParam = true;
      while(stSameLine.hasMoreTokens()){
        String aParam = stSameLine.nextToken();
        aParamNode = null;
        if(aParam.charAt(0) == 'V' || aParam.charAt(0) == 'S'){
          aParamNode = createSimpleNode(aParam.substring(2));
        }
        else if (aParam.charAt(0) == 'C'){
          aParamNode = createRButtonNode(aParam.substring(2));
        }
        if(aParamNode != null){
          if(firstParam){
            aParamNode.setAttribute("sep","true");
            firstParam = false;
          }
          result.appendChild(aParamNode);
          result.appendChild(doc.createTextNode("\r\n"));
        }
        else
          System.out.println(new StringBuffer().append("error at: ").append(aParam).toString());
      }
    }
    return result;
  }
  private Element createSimpleElement(String tagName, String value){
    Element result = doc.createElement(tagName);
    result.appendChild(doc.createTextNode(value));
    return result;
  }
  /**
   * Expects at least three ';' fields, for pname, pprompt and ptype, and takes a fourth as punit
   * when present; fewer than three throw.
   */
  private Element createSimpleNode(String simpleStr){
    Element result = doc.createElement("pfmt");
    result.appendChild(doc.createTextNode("\r\n"));

    Element simple = doc.createElement("simple");
    simple.appendChild(doc.createTextNode("\r\n"));
    result.appendChild(simple);

    StringTokenizer st = new StringTokenizer(simpleStr, ";");
    simple.appendChild(createSimpleElement("pname", st.nextToken()));
    simple.appendChild(doc.createTextNode("\r\n"));
    simple.appendChild(createSimpleElement("pprompt", st.nextToken()));
    simple.appendChild(doc.createTextNode("\r\n"));
    simple.appendChild(createSimpleElement("ptype", st.nextToken()));
    simple.appendChild(doc.createTextNode("\r\n"));
    if(st.hasMoreTokens()){
      simple.appendChild(createSimpleElement("punit", st.nextToken()));
      simple.appendChild(doc.createTextNode("\r\n"));
    }
    result.appendChild(doc.createTextNode("\r\n"));
    return result;
  }

  /**
   * After pname, the remaining ';' fields are read as prompt and value pairs, with one choices
   * element per pair. An odd number of them makes the last nextToken throw.
   */
  private Element createRButtonNode(String rButtonStr){
    Element result = doc.createElement("pfmt");
    result.appendChild(doc.createTextNode("\r\n"));

    Element rbutton = doc.createElement("rbutton");
    rbutton.appendChild(doc.createTextNode("\r\n"));
    result.appendChild(rbutton);

    StringTokenizer st = new StringTokenizer(rButtonStr, ";");
    rbutton.appendChild(createSimpleElement("pname", st.nextToken()));
    rbutton.appendChild(doc.createTextNode("\r\n"));
    while(st.hasMoreTokens()){
      Element choice = doc.createElement("choices");
      choice.appendChild(doc.createTextNode("\r\n"));
      rbutton.appendChild(choice);
      choice.appendChild(createSimpleElement("cprompt", st.nextToken()));
      choice.appendChild(doc.createTextNode("\r\n"));
      choice.appendChild(createSimpleElement("cvalue", st.nextToken()));
      choice.appendChild(doc.createTextNode("\r\n"));
      rbutton.appendChild(doc.createTextNode("\r\n"));
    }
    result.appendChild(doc.createTextNode("\r\n"));
    return result;
  }



}
