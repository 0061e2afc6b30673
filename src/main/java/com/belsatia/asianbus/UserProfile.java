/*
 * Shows the user's name, mobile number and city, taken from the launching intent's extras, and
 * saves those extras in the "UserDetails" preferences. Tapping the verify button starts a
 * background SOAP "SendOtp" request that carries the mobile number from the shared fields. The raw
 * XML reply is parsed with DOM, the otp value is read from it, and that value is passed to
 * VerifyOtp. The three XML helpers below do the parsing and text extraction.
 */
package com.belsatia.asianbus;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class UserProfile extends AppCompatActivity {

    /**
     * These fields keep their empty-string defaults when the activity starts without extras. The
     * background task reads cmob after onCreate has set it.
     */
    String host="",cname="",cmob="",ccity="",id="",userTypeId="",perms="";
    SharedPreferences sharedPreferences;
    TextView name,mobilenumber,city;
    Button btnVerify;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        host=getString(R.string.host);

        // ViewHistory reads this same store and sends its "id" value as the userId for the booking
        // history request.
        sharedPreferences=getSharedPreferences("UserDetails", Context.MODE_PRIVATE);

        name=findViewById(R.id.name);
        mobilenumber=findViewById(R.id.mobilenumber);
        city=findViewById(R.id.city);

        Bundle extras = getIntent().getExtras();
        // Only when extras are present are the fields overwritten and saved. Otherwise the stored
        // preferences stay as they were and the views show empty text.
        if (extras != null)
        {
            SharedPreferences.Editor editor=sharedPreferences.edit();
            id=extras.getString("id");
            userTypeId=extras.getString("userTypeId");
            cname=extras.getString("userFullName");
            cmob=extras.getString("mobileNo");
            ccity=extras.getString("city");
            perms= extras.getString("perms");

            editor.putString("id",id);
            editor.putString("userTypeId",userTypeId);
            editor.putString("userFullName",cname);
            editor.putString("mobileNo",cmob);
            editor.putString("city",ccity);
            editor.putString("perms",perms);
            // commit writes synchronously, so the saved values are on disk before the user can
            // press verify.
            editor.commit();
        }

        name.setText(cname);
        mobilenumber.setText(cmob);
        city.setText(ccity);
        btnVerify=findViewById(R.id.btnVerify);
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click needs a fresh task because an AsyncTask instance can be executed only
                // once. THREAD_POOL_EXECUTOR runs it alongside other tasks instead of queueing it
                // on the serial default executor.
                VerifyOTP verifyOTP=new VerifyOTP();
                verifyOTP.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }
    /**
     * onPreExecute shows the dialog on the UI thread, doInBackground makes the network call off
     * it, and onPostExecute parses the reply and navigates back on the UI thread.
     */
    private class VerifyOTP extends AsyncTask<Void, Void, String> {
        private ProgressDialog pd = new ProgressDialog(UserProfile.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Waiting...");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String resul = null;
            try {
                String SOAP_ACTION = "http://tempuri.org/SendOtp";
                String OPERATION_NAME = "SendOtp";

                SoapObject request = new SoapObject("http://tempuri.org/",OPERATION_NAME);
                request.addProperty("mobile",cmob);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet=true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE ht1 = new HttpTransportSE(host);
                // With debug enabled, ksoap2 keeps the raw response text in responseDump, and that
                // text is what the task returns.
                ht1.debug=true;
                ht1.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

                ht1.call(SOAP_ACTION, envelope);
                // The whole envelope XML is returned rather than envelope.response. This is why
                // onPostExecute has to search it with DOM.
                resul = ht1.responseDump;

            } catch (Exception e) {
                // Any failure, whether network or SOAP, leaves resul null, and onPostExecute then
                // shows the server-unreachable toast.
                e.printStackTrace();
            }
            return resul;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.setMessage(result);
            pd.show();
            pd.hide();
            pd.dismiss();
            String otp="";
            if(result!=null){

                Document doc=getDomElement(result);
                if(doc!=null){
                    // If several dtOtp elements are present, the last one wins. For example, otps
                    // 1111 then 2222 leave otp as "2222". With no match, otp stays "".
                    NodeList validity=doc.getElementsByTagName("dtOtp");
                    for (int i = 0; i < validity.getLength(); i++) {
                        Element e = (Element) validity.item(i);
                        otp = getValue(e, "otp");
                    }
                }


                // This runs for any non-null reply, even one that failed to parse, in which case
                // VerifyOtp receives "". finish removes this screen from the back stack.
                Intent intent = new Intent(UserProfile.this, VerifyOtp.class);
                intent.putExtra("otp",otp);
                startActivity(intent);
                finish();
            }else{
                Toast.makeText(UserProfile.this,R.string.server_unreachable,Toast.LENGTH_LONG).show();
            }

        }
    }

    //XML
    public Document getDomElement(String xml) {
        Document doc = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // With this feature set, any document containing a DOCTYPE fails to parse and yields
            // null. If the parser rejects the feature, parsing simply goes ahead without it.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            // getBytes uses the platform default charset to turn the response text back into bytes
            // for the parser.
            doc = db.parse(new ByteArrayInputStream(xml.getBytes()));

        }

        catch (ParserConfigurationException e) {
            // Every parse failure is logged and returns null, and the caller then skips reading
            // the otp.
            Log.e("Error: ", e.getMessage());
            return null;
        } catch (SAXException e) {
            Log.e("Error: ", e.getMessage());
            return null;
        } catch (IOException e) {
            Log.e("Error: ", e.getMessage());
            return null;
        }
        return doc;
    }

    public String getValue(Element item,String str)
    {
        // The search covers descendants at any depth and takes the first match in document order.
        // A missing tag gives item(0) as null, so the result is "".
        NodeList n = item.getElementsByTagName(str);
        return this.getElementValue(n.item(0));
    }

    public final String getElementValue(Node elem)
    {
        Node child;
        // This returns the first direct text child. For example, <otp>1234</otp> gives "1234",
        // while <otp/> or a null node gives "".
        if (elem != null && elem.hasChildNodes())
        {
            for (child = elem.getFirstChild(); child != null; child = child.getNextSibling())
            {
                if (child.getNodeType() == Node.TEXT_NODE)
                    return child.getNodeValue();

            }
        }
        return "";
    }

    /**
     * The empty body means the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed()
    {

    }

}
