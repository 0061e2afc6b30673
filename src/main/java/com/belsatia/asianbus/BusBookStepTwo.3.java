package com.belsatia.asianbus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class BusBookStepTwo extends AppCompatActivity {
    String busNo="",routefrom="",routeto="",host="",stnof="",strtf="",totrw="",usrid="",jrndts="";
    TextView txtPrc;
    SharedPreferences datesaver,sharedPreferences;

    // Looks up the user's wallet balance, then hands the booking details to the next booking step.
    private class GetWalletBalanceWithSOAP extends AsyncTask<Void, Void, String> {
        private ProgressDialog pd = new ProgressDialog(BusBookStepTwo.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading...");
            pd.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String soapResponseString=null;
            try
            {
                String NAMESPACE = "http://tempuri.org/";
                String METHOD_NAME = "GetWalletBalance";
                String SOAP_ACTION = "http://tempuri.org/" + METHOD_NAME;

                SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

                // If no id is saved, "-" is sent as the user id.
                request.addProperty("userId", sharedPreferences.getString("id","-"));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(host);
                // Keep debug on: the raw XML read after the call comes from responseDump, which
                // ksoap2 fills only in debug mode.
                androidHttpTransport.debug = true;
                androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

                androidHttpTransport.call(SOAP_ACTION, envelope);
                soapResponseString = androidHttpTransport.responseDump;

            }
            catch(Exception exception)
            {
                // Any network or SOAP failure yields null, so onPostExecute only closes the dialog
                // and the screen stays open.
                soapResponseString=null;
            }
            return soapResponseString;
        }

        @Override
        protected void onPostExecute(String result) {
            pd.setMessage(result);
            pd.show();
            pd.hide();
            pd.dismiss();
            if (result!=null) {
                try {
                    Document doc = getDomElement(result); // getting DOM element
                    if (doc!=null) {
                        NodeList nl = doc.getElementsByTagName("wb");
                        String walletbalance="";
                        for (int i = 0; i < nl.getLength(); i++) {
                            Element e = (Element) nl.item(i);

                            // Only the last "wb" element's balance is kept; with none, an empty
                            // balance is passed on.
                            walletbalance=getValue(e, "wBalance");

                        }// end for loop

                        // Drops the last character of each list. An empty list makes substring
                        // throw; the empty catch swallows it, so the next step never opens.
                        stnof=stnof.substring(0,stnof.length() - 1);
                        strtf=strtf.substring(0,strtf.length() - 1);
                        String arr[] = stnof.split("#");
                        // Row count is the number of '#'-separated entries, e.g. "A1#A2" gives 2.
                        totrw=arr.length+"";

                        usrid=sharedPreferences.getString("id","-");
                        jrndts=datesaver.getString("ActDt","-");

                        // "-" means no saved journey date, so today's date is used; Calendar.MONTH
                        // is zero-based (January is 0).
                        if(jrndts.equals("-"))
                        {
                            final Calendar c = Calendar.getInstance();
                            int mYear = c.get(Calendar.YEAR);
                            int mMonth = c.get(Calendar.MONTH);
                            int mDay = c.get(Calendar.DAY_OF_MONTH);
                            jrndts=formatDate2(mYear,mMonth,mDay);
                        }

                        // The amount is passed exactly as the price text shows it, without
                        // parsing.
                        String amt=txtPrc.getText().toString();

                        Intent it=new Intent(BusBookStepTwo.this,BusBookStepThree.class);
                        it.putExtra("usrid",usrid);
                        it.putExtra("busNo",busNo);
                        it.putExtra("routefrom",routefrom);
                        it.putExtra("routeto",routeto);
                        it.putExtra("jrndts",jrndts);
                        it.putExtra("totrw",totrw);
                        it.putExtra("stnof",stnof);
                        it.putExtra("strtf",strtf);
                        it.putExtra("totamt",amt);
                        it.putExtra("wallamt",walletbalance);

                        startActivity(it);
                        // Closes this screen so Back from the next step skips it.
                        finish();
                    }
                }
                catch(Exception ex)
                {
                }
            }
        }
    }

}
