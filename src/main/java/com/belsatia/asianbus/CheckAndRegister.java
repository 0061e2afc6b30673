/*
 * Entry screen for users without a passcode: the user types a mobile number, and Verify looks it
 * up through the GetLoginDetails SOAP call, while Register opens the registration screen.
 * CheckForMobile reads the number from the cmob field, fetches the raw reply and reads the tblUser
 * record with getDomElement and getValue. A record with a non-empty id is passed as extras to the
 * profile screen; otherwise a toast asks the user to register.
 */
package com.belsatia.asianbus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class CheckAndRegister extends AppCompatActivity {

    Button btnRegister,btnVerify;
    EditText mobnumber;
    /**
     * Mobile number captured on each Verify tap and read by the task on its background thread.
     */
    String cmob="";

    /**
     * SOAP endpoint URL, filled from a string resource in onCreate.
     */
    String host="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_and_register);
        host = getString(R.string.host);
        mobnumber = findViewById(R.id.mobnumber);
        btnRegister = findViewById(R.id.btnRegister);
        btnVerify = findViewById(R.id.btnVerify);
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(CheckAndRegister.this,RegisterCust.class);
                startActivity(intent);
                finish();
            }
        });
        btnVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is read here on the UI thread and kept in a field, since the views
                // belong to the UI thread and doInBackground runs elsewhere.
                cmob = mobnumber.getText().toString();
                // Each tap needs a new task object, because an AsyncTask instance can be executed
                // only once.
                CheckForMobile checkForMobile = new CheckForMobile();
                checkForMobile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        });
    }

    /**
     * Parses the raw reply text into a DOM, returning null after logging on any parse or
     * configuration error.
     */
    public Document getDomElement(String xml) {
        Document doc = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {

            DocumentBuilder db = dbf.newDocumentBuilder();

            doc = db.parse(new ByteArrayInputStream(xml.getBytes()));

        } catch (ParserConfigurationException e) {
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

    /**
     * Returns the text of the first descendant named str, or "" when there is none.
     */
    public String getValue(Element item, String str) {
        NodeList n = item.getElementsByTagName(str);
        return this.getElementValue(n.item(0));
    }


    /**
     * Returns the first text child's value, or "" for a null node or one without text children.
     */
    public final String getElementValue( Node elem ) {
        Node child;
        if( elem != null){
            if (elem.hasChildNodes()){
                for( child = elem.getFirstChild(); child != null; child = child.getNextSibling() ){
                    if( child.getNodeType() == Node.TEXT_NODE  ){
                        return child.getNodeValue();
                    }
                }
            }
        }
        return "";
    }

    private class CheckForMobile extends AsyncTask<Void, Void, String> {
        private ProgressDialog pd=new ProgressDialog(CheckAndRegister.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd.setMessage("Waiting...");
            pd.show();

        }


        @Override
        protected String doInBackground(Void... params) {
            String checkExistence=null;

            try {
                SoapObject request = new SoapObject("http://tempuri.org/","GetLoginDetails");

                request.addProperty("userMobile",cmob);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE ht=new HttpTransportSE(host);
                // Needed so that responseDump holds the raw reply text read below.
                ht.debug=true;

                ht.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

                ht.call("http://tempuri.org/GetLoginDetails", envelope);
                checkExistence = ht.responseDump;

            } catch (Exception e) {
                e.printStackTrace();
            }

            return checkExistence;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            pd.setMessage(result);
            pd.show();
            pd.hide();
            pd.dismiss();
            if(result!=null){
                Document doc = getDomElement(result);

                String id="",userTypeId="",userFullName="",mobileNo="",city="",perms="";
                if(doc!=null){
                    // Only the last tblUser row's values are kept if several come back; with none,
                    // every field stays "".
                    NodeList Info = doc.getElementsByTagName("tblUser");
                    for (int i = 0; i < Info.getLength(); i++) {
                        Element e = (Element) Info.item(i);
                        id = getValue(e,"id");
                        userTypeId = getValue(e,"userTypeId");
                        userFullName = getValue(e,"userFullName");
                        mobileNo = getValue(e,"mobileNo");
                        city = getValue(e,"city");
                        perms = getValue(e,"perms");
                    }
                }

                // An empty id, whether from no matching row, an unparsable reply or an empty id
                // element, is taken to mean the number is not registered.
                if(id.equals("")){
                    Toast.makeText(CheckAndRegister.this,"Your Details Not Found, Please Register with your detaisl.",Toast.LENGTH_LONG).show();
                }else{
                    // The six values travel as string extras under the same names as the tags they
                    // came from.
                    Intent pi=new Intent(CheckAndRegister.this,UserProfile.class);
                    pi.putExtra("id",id);
                    pi.putExtra("userTypeId",userTypeId);
                    pi.putExtra("userFullName",userFullName);
                    pi.putExtra("mobileNo",mobileNo);
                    pi.putExtra("city",city);
                    pi.putExtra("perms",perms);
                    startActivity(pi);
                    finish();
                }

            }else{
                Toast.makeText(CheckAndRegister.this,R.string.server_unreachable,Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Back presses are ignored on this screen.
     */
    @Override
    public void onBackPressed() {

    }

}
