package weps;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends a bug report or comments by e-mail, optionally with the
 * current project attached as a zip file.
*/

public class ReportBug {
  public ReportBug(String fromAdd, String ccAdds, String message, boolean attachPrj, boolean crash){
      // Outcome flag: 0 at start, 1 after a successful send, negative for a recognised failure. It
      // is rewritten per message, so it holds the latest recognised outcome.
      Global.sendok=0;

      String to;
      String subject;
      if(crash) {
        to=Global.configData.getConfigData(ConfigData.EmailBug);
        subject = "Report a WEPS bug";
      }else{
        to=Global.configData.getConfigData(ConfigData.EmailHelp);
        subject="Comments about WEPS";
      }

      String from= fromAdd;
      // An empty sender becomes "Unknown"; a null one throws.
      if(fromAdd.length()==0)
        from = "Unknown";

      String host=Global.configData.getConfigData(ConfigData.SMTPaddress);

      String filename="bug.zip";
      boolean debug = false;

      String sysMsg=Global.getRelease()+"\n";
      sysMsg=sysMsg+"OS name: "+System.getProperty("os.name")+"\n";
      sysMsg=sysMsg+"OS version: "+System.getProperty("os.version")+"\n\n";
      String msgText1=sysMsg+"Short message: \n"+message;

      // A failure while zipping is only printed; the mail is still sent with the attachment flag
      // set.
      if(attachPrj)
      try {
        FileOutputStream os = new FileOutputStream("bug.zip");
        ZipOutputStream zip_os = new ZipOutputStream(os);

        String prjName = Global.getCurrentProject();
        // The directory is concatenated directly, so it must end with a separator; the project
        // file is read from "Project Names/" beside the projects folder.
        String currentDir = Global.getCurrentDir();

       //write it into the zip file
        writeFileToZip(zip_os,currentDir+"../Project Names/"+prjName+".prj",
                              "projects/bugs/"+prjName+".prj");

        writeDirToZip(zip_os,currentDir+prjName, "projects/bugs/"+prjName);

        //close the file stream
        zip_os.close();
      }catch(Exception e) {
        e.printStackTrace();
      }

      // one message to the main address, then one to each cc address
      StringTokenizer st = new StringTokenizer(ccAdds,";");
      int totalTokens = st.countTokens();
      // Runs once per cc token plus once. "a;b" sends three messages and an empty string sends
      // one; empty tokens from ";;" are skipped by the tokenizer.
      for(int i=0; i<totalTokens+1; i++){
        // The host goes into the system properties. getDefaultInstance returns the session made on
        // the first call, so a later host value does not reach that session.
        Properties props = System.getProperties();
        props.put("mail.smtp.host", host);
        Session session = Session.getDefaultInstance(props, null);
        session.setDebug(debug);

        try{
          MimeMessage msg = new MimeMessage(session);
          msg.setFrom(new InternetAddress(from));
          InternetAddress[] address = {new InternetAddress(to) };
          msg.setRecipients(Message.RecipientType.TO, address);

          msg.setSubject(subject);
          // message body
          MimeBodyPart mbp1 = new MimeBodyPart();
          mbp1.setText(msgText1);

          // attachment
          MimeBodyPart mbp2 = new MimeBodyPart();
          if(attachPrj) {
            FileDataSource fds = new FileDataSource(filename);
            mbp2.setDataHandler(new DataHandler(fds));
            mbp2.setFileName(filename);
          }

          //the content being wrapped.
          Multipart mp = new MimeMultipart();
          mp.addBodyPart(mbp1);

          if(attachPrj)
            mp.addBodyPart(mbp2);
          msg.setContent(mp);
          msg.setSentDate(new Date());

          System.out.println("send the message out to SMTP:"+Global.configData.getConfigData(ConfigData.SMTPaddress));

          Transport.send(msg);
          //if everything is ok
          Global.sendok=1;
        }catch(MessagingException mex) {
          mex.printStackTrace();
          Exception ex = null;

          if ((ex = mex.getNextException()) != null) {
            ex.printStackTrace();

            // Failure kinds are matched by substrings of the exception texts, in this order; the
            // first match wins. Unmatched texts leave the flag unchanged. The host failures are
            // named in the outer exception, the server's reply codes in the nested one.
            if(mex.toString().indexOf("Unknown SMTP host")!=-1) {
              Global.sendok=-1;
              System.out.println("Here is unknown smtp host.....");
            }else if(ex.toString().indexOf("501")!=-1) {
              Global.sendok=-2;
              System.out.println("Here is wrong domain....");
            }else if(mex.toString().indexOf("Could not connect to SMTP host")!=-1) {
               Global.sendok=-3;
            }else if(ex.toString().indexOf("550")!=-1) {
               Global.sendok=-4;
               System.out.println("Unknown dest email address....");
            }

            System.out.println("this is ex:"+ex.toString());
          }
        }
        if(i!=totalTokens) to = st.nextToken();
      }//end of the for
  }

  private void writeDirToZip(ZipOutputStream zip_os, String dir, String dirInZip){
    File prjDir = new File(dir);
    String[] fileList = prjDir.list();
    for(int i=0; i<fileList.length; i++){
      File aFile = new File(dir+"/"+fileList[i]);

      if(aFile.isDirectory())
        writeDirToZip(zip_os,dir+"/"+fileList[i],dirInZip+"/"+fileList[i]);
      else
        writeFileToZip(zip_os,dir+"/"+fileList[i],dirInZip+"/"+fileList[i]);
    }
  }


  private void writeFileToZip(ZipOutputStream zip_os, String fileName, String fileEntryInZip){
    System.out.println("ReportBug::writeFileToZip: "+fileName);
    try{
      ZipEntry zip_filename = new ZipEntry(fileEntryInZip);
      // The source is opened before its entry is added, so a file that cannot be opened adds no
      // entry and zipping continues with the next file.
      FileInputStream fis = new FileInputStream(fileName);
      int read;
      byte[] b = new byte[1024];
      zip_os.putNextEntry(zip_filename);
      while((read = fis.read(b))!=-1)
        zip_os.write(b, 0, read);
      fis.close();

      zip_os.closeEntry();

    }catch(Exception e) {
       e.printStackTrace();
    }
  }

 }
