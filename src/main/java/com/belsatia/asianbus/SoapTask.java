package com.belsatia.asianbus;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One booking service call of the later screens, as the first screens make theirs: a "Waiting..."
 * dialog, the request on the thread pool, and done() with responseDump on the UI thread. A failed
 * call gives no response, so done() is not called and a toast says so.
 */
abstract class SoapTask extends AsyncTask<Void, Void, String> {
    private final ProgressDialog pd;
    private final String host, operation;
    private final String[] params;

    /** params are the request's parameters as name, value, name, value... */
    SoapTask(Activity activity, String operation, String... params) {
        pd = new ProgressDialog(activity);
        host = activity.getString(R.string.host);
        this.operation = operation;
        this.params = params;
    }

    abstract void done(String result);

    void start() {
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onPreExecute() {
        pd.setMessage("Waiting...");
        pd.show();
    }

    @Override
    protected String doInBackground(Void... voids) {
        try {
            SoapObject request = new SoapObject("http://tempuri.org/", operation);
            for (int i = 0; i < params.length; i += 2) {
                request.addProperty(params[i], params[i + 1]);
            }
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            HttpTransportSE ht = new HttpTransportSE(host);
            ht.debug = true;
            ht.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
            ht.call("http://tempuri.org/" + operation, envelope);
            return ht.responseDump;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        pd.dismiss();
        if (result != null) {
            done(result);
        } else {
            Toast.makeText(pd.getContext(), R.string.server_unreachable, Toast.LENGTH_LONG).show();
        }
    }

    /** The result's rows named tag, none when the response can't be read. */
    static List<Element> rows(String xml, String tag) {
        List<Element> rows = new ArrayList<>();
        try {
            NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes())).getElementsByTagName(tag);
            for (int i = 0; i < nl.getLength(); i++) {
                rows.add((Element) nl.item(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows;
    }

    /** The text of the row's field, "" when it has none. */
    static String value(Element row, String field) {
        NodeList n = row.getElementsByTagName(field);
        return n.getLength() == 0 ? "" : n.item(0).getTextContent();
    }
}
