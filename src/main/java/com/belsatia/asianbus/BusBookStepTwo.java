package com.belsatia.asianbus;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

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

/**
 * Seat-booking screen: the travel date is chosen here, seat details for the bus are fetched over
 * SOAP, and the wallet check starts once a seat is booked.
 */
public class BusBookStepTwo extends AppCompatActivity {
    SharedPreferences sharedPreferences;
    SharedPreferences datesaver;
    String busNo = "";
    String routefrom = "";
    String routeto = "";
    String host = "";
    String stnof = "";
    String strtf = "";
    String totrw = "";
    String usrid = "";
    String jrndts = "";
    LinearLayout header;
    TextView txtBkd,txtPrc;
    TextView btnShowCal;
    DatePickerDialog dplg;
    Button btnProceed;
    Button btnl1, btnl2, btnl3,btnl4,btnl5,btnl6,btnl7,btnl8,btnl9,btnl10,btnl11,btnl12,btnl13,btnl14,btnl15,btnl16,btnl17,btnl18,btnl19,btnl20,btnM,btnr1, btnr2, btnr3,btnr4,btnr5,btnr6,btnr7,btnr8,btnr9,btnr10,btnr11,btnr12,btnr13,btnr14,btnr15,btnr16,btnr17,btnr18,btnr19,btnr20;
    int bl1=0, bl2=0, bl3=0,bl4=0,bl5=0,bl6=0,bl7=0,bl8=0,bl9=0,bl10=0,bl11=0,bl12=0,bl13=0,bl14=0,bl15=0,bl16=0,bl17=0,bl18=0,bl19=0,bl20=0,br1=0, br2=0, br3=0,br4=0,br5=0,br6=0,br7=0,br8=0,br9=0,br10=0,br11=0,br12=0,br13=0,br14=0,br15=0,br16=0,br17=0,br18=0,br19=0,br20=0,brM=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_book_step_two);
        host=getString(R.string.host);
        datesaver=getSharedPreferences("SelDate", Context.MODE_PRIVATE);
        sharedPreferences = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        txtBkd = (TextView) findViewById(R.id.txtBkd);
        txtPrc = (TextView) findViewById(R.id.txtPrc);
        Bundle extras = getIntent().getExtras();
        // Trip extras go to the SelDate preferences because the date picker restarts this activity
        // without extras. The values below are then read back from there, with "-" when none was
        // ever stored.
        if(extras != null)
        {
            SharedPreferences.Editor nameed=datesaver.edit();
            nameed.putString("busNo", extras.getString("busNo"));
            nameed.putString("routeFrom", extras.getString("routeFrom"));
            nameed.putString("routeTo", extras.getString("routeTo"));
            // commit() is synchronous, so the reads just below see the new values.
            nameed.commit();
        }
        busNo=datesaver.getString("busNo","-");
        routefrom=datesaver.getString("routeFrom","-");
        routeto=datesaver.getString("routeTo","-");

        btnProceed =(Button)findViewById(R.id.btnProceed);
        btnl1 = (Button)findViewById(R.id.btnl1);
        btnl2 = (Button)findViewById(R.id.btnl2);
        btnl3 = (Button)findViewById(R.id.btnl3);
        btnl4 = (Button)findViewById(R.id.btnl4);
        btnl5 = (Button)findViewById(R.id.btnl5);
        btnl6 = (Button)findViewById(R.id.btnl6);
        btnl7 = (Button)findViewById(R.id.btnl7);
        btnl8 = (Button)findViewById(R.id.btnl8);
        btnl9 = (Button)findViewById(R.id.btnl9);
        btnl10 = (Button)findViewById(R.id.btnl10);
        btnl11 = (Button)findViewById(R.id.btnl11);
        btnl12 = (Button)findViewById(R.id.btnl12);
        btnl13 = (Button)findViewById(R.id.btnl13);
        btnl14 = (Button)findViewById(R.id.btnl14);
        btnl15 = (Button)findViewById(R.id.btnl15);
        btnl16 = (Button)findViewById(R.id.btnl16);
        btnl17 = (Button)findViewById(R.id.btnl17);
        btnl18 = (Button)findViewById(R.id.btnl18);
        btnl19 = (Button)findViewById(R.id.btnl19);
        btnl20= (Button)findViewById(R.id.btnl20);
        btnM= (Button)findViewById(R.id.btnM);
        btnr1 = (Button)findViewById(R.id.btnr1);
        btnr2 = (Button)findViewById(R.id.btnr2);
        btnr3 = (Button)findViewById(R.id.btnr3);
        btnr4 = (Button)findViewById(R.id.btnr4);
        btnr5 = (Button)findViewById(R.id.btnr5);
        btnr6 = (Button)findViewById(R.id.btnr6);
        btnr7 = (Button)findViewById(R.id.btnr7);
        btnr8 = (Button)findViewById(R.id.btnr8);
        btnr9 = (Button)findViewById(R.id.btnr9);
        btnr10 = (Button)findViewById(R.id.btnr10);
        btnr11 = (Button)findViewById(R.id.btnr11);
        btnr12 = (Button)findViewById(R.id.btnr12);
        btnr13 = (Button)findViewById(R.id.btnr13);
        btnr14 = (Button)findViewById(R.id.btnr14);
        btnr15 = (Button)findViewById(R.id.btnr15);
        btnr16 = (Button)findViewById(R.id.btnr16);
        btnr17 = (Button)findViewById(R.id.btnr17);
        btnr18 = (Button)findViewById(R.id.btnr18);
        btnr19 = (Button)findViewById(R.id.btnr19);
        btnr20= (Button)findViewById(R.id.btnr20);
        header = (LinearLayout) findViewById(R.id.header);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentm = new Intent(BusBookStepTwo.this, MainMenu.class);
                startActivity(intentm);
                finish();
            }
        });
        btnShowCal = (TextView)findViewById(R.id.btnShowCal);
        // SelcDt holds the display form (dd-MMM-yyyy). ActDt holds the yyyy-MM-dd form sent to the
        // service as journeyDate.
        String sdt=datesaver.getString("SelcDt", "-");
        String adt=datesaver.getString("ActDt", "-");
        if(sdt.equals("-")){
            btnShowCal.setText("Select Date");
        } else{
            btnShowCal.setText(sdt);
        }
        // With no stored ActDt, today is stored so the first seat request has a journey date.
        if(adt.equals("-")){
            Calendar cal = Calendar.getInstance();
            int yearoc = cal.get(Calendar.YEAR);
            int monthofyearoc = cal.get(Calendar.MONTH);
            int dayofmonthoc = cal.get(Calendar.DATE);
            String dtseloc=formatDate2(yearoc, monthofyearoc, dayofmonthoc);
            SharedPreferences.Editor actdt=datesaver.edit();
            actdt.putString("ActDt", dtseloc);
            actdt.commit();
        }
        btnShowCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int monthofyear = cal.get(Calendar.MONTH);
                int dayofmonth = cal.get(Calendar.DATE);
                dplg = new DatePickerDialog(BusBookStepTwo.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, int y, int month, int dat) {
                        String dtsel=formatDate(y, month, dat);
                        String dtsel2=formatDate2(y, month, dat);
                        SharedPreferences.Editor nameed=datesaver.edit();
                        nameed.putString("SelcDt", dtsel);
                        nameed.putString("ActDt", dtsel2);
                        nameed.commit();
                        btnShowCal.setText(dtsel);
                        // The activity restarts instead of refreshing in place, so onCreate
                        // re-reads the new ActDt and GetSeatDetails runs again for that date.
                        Intent i = new Intent(BusBookStepTwo.this, BusBookStepTwo.class);
                        startActivity(i);
                        finish();
                    }
                }, year, monthofyear, dayofmonth);
                // Past days can't be picked. The one-second margin keeps today at or after the
                // minimum.
                dplg.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dplg.show();
            }
        });

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stnof means no seat has been booked yet, so proceeding is refused.
                if(stnof.equals("")){
                    Toast.makeText(BusBookStepTwo.this, "Book atleast one seat before proceed.", Toast.LENGTH_LONG).show();
                }
                else{
                    // The thread-pool executor lets this task run alongside other AsyncTasks
                    // instead of queuing behind them on the default serial executor.
                    new GetWalletBalanceWithSOAP().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                }
            }
        });
        new GetSeatDetails().execute();
    }
    private class GetSeatDetails extends AsyncTask<Void, Void, String> {
        private ProgressDialog pd = new ProgressDialog(BusBookStepTwo.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can't be dismissed by the user and blocks the screen while the request
            // runs.
            pd.setCancelable(false);
            pd.setMessage("Waiting...");
            pd.show();
        }
        @Override
        protected String doInBackground(Void... arg0) {
            String xml = null;
            try{
                String METHOD_NAME = "GetSeatDetails";
                String WebService_URL2 = host;
                SoapObject request2 = new SoapObject("http://tempuri.org/", METHOD_NAME);
                request2.addProperty("userId",sharedPreferences.getString("id", "-").trim());
                request2.addProperty("journeyDate",datesaver.getString("ActDt", "-").trim());
                request2.addProperty("busNo",busNo.trim());
                System.out.println("DEND:"+sharedPreferences.getString("id", "-")+"[]"+datesaver.getString("ActDt", "-")+"[]"+busNo);
                SoapSerializationEnvelope envelope2 = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                // dotNet makes ksoap2 build a .NET-style envelope. The namespace and the
                // SOAPAction at the call must match the service.
                envelope2.dotNet = true;
                envelope2.implicitTypes = true;
                envelope2.setOutputSoapObject(request2);
                HttpTransportSE httpTransport2 = new HttpTransportSE(WebService_URL2);
                httpTransport2.debug = true;
                httpTransport2.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
                httpTransport2.call("http://tempuri.org/GetSeatDetails", envelope2);
                // responseDump holds the raw response text. ksoap2 fills it only because debug is
                // true.
                xml = httpTransport2.responseDump;
            }
            catch (Exception ex){}
            return xml;
        }
    }
    /**
     * Returns null when parsing fails. xml must not be null, because getBytes would throw an
     * uncaught NullPointerException.
     */
    public Document getDomElement(String xml){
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
     * Reads only the first matching descendant. Returns "" when there is none.
     */
    public String getValue(Element item, String str) {
        NodeList n = item.getElementsByTagName(str);
        return this.getElementValue(n.item(0));
    }
    /**
     * Returns the first TEXT_NODE child's value. Text split over several nodes yields only the
     * first part. A null element, an element with no children, or one with only non-text children
     * (a CDATA section included) gives "".
     */
    public final String getElementValue( Node elem ) {
        Node kid;
        if( elem != null){
            if (elem.hasChildNodes()){
                for( kid = elem.getFirstChild(); kid != null; kid = kid.getNextSibling() ){
                    if( kid.getNodeType() == Node.TEXT_NODE  ){
                        return kid.getNodeValue();
                    }
                }
            }
        }
        return "";
    }
    /**
     * month is zero-based: day 7, month 2 formats as "07-Mar-" plus the year. The MMM name follows
     * the default locale.
     */
    public static String formatDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        // Zeroing first means the milliseconds of the current instant are not carried into the
        // result. Only the date is printed.
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date chosenDate = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(chosenDate);
        return formattedDate;
    }
    public static String formatDate2(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date chosenDate = c.getTime();
        // Same input as formatDate, but day 7, month 2 gives the year followed by "-03-07".
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(chosenDate);
        return formattedDate;
    }
    /**
     * Back is ignored. This screen is left through the header (to MainMenu) or the date picker's
     * restart.
     */
    @Override
    public void onBackPressed() {

    }
}
