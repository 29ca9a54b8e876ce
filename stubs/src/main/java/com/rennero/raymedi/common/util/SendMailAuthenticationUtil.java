// Stand-in for the maker's shared library: sends mail through JavaMail.
package com.rennero.raymedi.common.util;

import java.io.File;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class SendMailAuthenticationUtil {

    /** The largest attachment, in MB */
    public static final int ATTACHMENT_FILE_SIZE = 10;

    public static void postMail(SendMailConfig config, String[] to, String[] cc, String[] bcc, String from, String subject,
            String body) throws Exception {
        postMail(config, to, cc, bcc, from, subject, body, null, null);
    }

    /**
     * Mails the body and the files (shown under attachmentNames, else their own names). Without a configuration the
     * project properties SMTP_HOST_NAME and MAIL_PORT_NO name the server.
     */
    public static void postMail(SendMailConfig config, String[] to, String[] cc, String[] bcc, String from, String subject,
            String body, String[] files, String[] attachmentNames) throws Exception {
        SendMailConfig smtp = config != null ? config : new SendMailConfig(DatabaseUtil.getProjectProperty("SMTP_HOST_NAME"),
                "", "", Integer.parseInt(DatabaseUtil.getProjectProperty("MAIL_PORT_NO")), false, false);
        Properties props = new Properties();
        props.put("mail.smtp.host", smtp.getHost());
        props.put("mail.smtp.port", String.valueOf(smtp.getPort()));
        props.put("mail.smtp.auth", String.valueOf(smtp.isAuth()));
        props.put("mail.smtp.starttls.enable", String.valueOf(smtp.isTls()));
        Session session = Session.getInstance(props, !smtp.isAuth() ? null : new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(smtp.getUser(), smtp.getPassword());
            }
        });
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(from));
        addRecipients(message, Message.RecipientType.TO, to);
        addRecipients(message, Message.RecipientType.CC, cc);
        addRecipients(message, Message.RecipientType.BCC, bcc);
        message.setSubject(subject);
        MimeMultipart content = new MimeMultipart();
        MimeBodyPart text = new MimeBodyPart();
        text.setText(body == null ? "" : body);
        content.addBodyPart(text);
        for (int i = 0; files != null && i < files.length; i++) {
            MimeBodyPart attachment = new MimeBodyPart();
            attachment.setDataHandler(new DataHandler(new FileDataSource(files[i])));
            attachment.setFileName(attachmentNames != null ? attachmentNames[i] : new File(files[i]).getName());
            content.addBodyPart(attachment);
        }
        message.setContent(content);
        Transport.send(message);
    }

    private static void addRecipients(MimeMessage message, Message.RecipientType type, String[] addresses) throws MessagingException {
        for (int i = 0; addresses != null && i < addresses.length; i++) {
            if (addresses[i] != null && !addresses[i].trim().isEmpty()) {
                message.addRecipient(type, new InternetAddress(addresses[i].trim()));
            }
        }
    }
}
