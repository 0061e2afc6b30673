// Stand-in for ksoap2's HttpTransportSE: POSTs the envelope to the service URL with its SOAPAction
// and keeps the response text in responseDump when debug is on.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class HttpTransportSE {
    public boolean debug;
    public String responseDump;
    private final String url;
    private String xmlVersionTag = "";

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void setXmlVersionTag(String tag) {
        xmlVersionTag = tag;
    }

    /**
     * Unlike ksoap2, whose call parses the response into the envelope's bodyIn, this stub only
     * reads the response text and keeps it in responseDump when debug is set.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] body = (xmlVersionTag + ((SoapSerializationEnvelope) envelope).write()).getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        if (connection.getResponseCode() >= 300) {
            throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
        }
        try (InputStream in = connection.getInputStream()) {
            String response = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (debug) {
                responseDump = response;
            }
        } finally {
            connection.disconnect();
        }
    }
}
