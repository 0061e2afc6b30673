/*
 * Lets the user whose id is stored in the UserDetails preferences pick a travel date and seats on
 * one bus, then hands the choice to BusBookStepThree. onCreate copies the bus number and route
 * from the launching Intent into the SelDate preferences, makes sure ActDt holds a yyyy-MM-dd date
 * (today by default), and starts GetSeatDetails. GetSeatDetails parses its SOAP response with
 * getDomElement and getValue into per-seat lists, which colour the 41 buttons and drive their
 * click handlers. Picking a date saves it in both formats and restarts the activity, so the seat
 * map is fetched again for that date. Proceed needs at least one selected seat and then runs
 * GetWalletBalanceWithSOAP, which cuts the trailing '#' from the seat and rate strings and sends
 * them on with the seat count, the shown total and the balance.
 */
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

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
 *
 * Seat-selection screen for 41 seats. Each button is tied to one position in the seat list that
 * GetSeatDetails parses from its result: btnl1–btnl20 to indices 0–19, btnM to 20, and
 * btnr1–btnr20 to 21–40. Selection state is kept in four places that change together: the int
 * flags, stnof, strtf, and the text of txtPrc and txtBkd.
 */
public class BusBookStepTwo extends AppCompatActivity {
    /**
     * UserDetails preferences. Only its "id" entry is read: it is sent as userId in both SOAP
     * calls and passed on as usrid.
     */
    SharedPreferences sharedPreferences;
    /**
     * SelDate preferences. They hold busNo, routeFrom and routeTo copied from the launching
     * Intent, plus SelcDt (dd-MMM-yyyy, shown on btnShowCal) and ActDt (yyyy-MM-dd, sent to the
     * service as the journey date).
     */
    SharedPreferences datesaver;
    /**
     * Read back from SelDate in onCreate, so a restart without extras (as after picking a date)
     * keeps the same bus. The value is "-" when nothing was ever stored.
     */
    String busNo = "";
    String routefrom = "";
    String routeto = "";
    /**
     * SOAP endpoint taken from the host string resource and used by the HttpTransportSE of both
     * tasks.
     */
    String host = "";
    // Selected seat numbers and rates, each entry terminated by '#'
    String stnof = "";
    /**
     * Rates of the selected seats in the same '#'-terminated form as stnof, e.g. "500#350#". Its
     * last '#' is cut only just before the Intent to the next step is built.
     */
    String strtf = "";
    /**
     * Seat count as text. It is set only in GetWalletBalanceWithSOAP, from the number of
     * '#'-separated entries left in stnof.
     */
    String totrw = "";
    /**
     * Filled from UserDetails just before the Intent is built and passed on as the usrid extra.
     */
    String usrid = "";
    /**
     * Journey date sent on as jrndts: ActDt, or today in yyyy-MM-dd when ActDt is missing.
     */
    String jrndts = "";
    /**
     * Clicking this view opens MainMenu and finishes this screen; the Back key does nothing here.
     */
    LinearLayout header;
    /**
     * txtBkd lists the selected seat numbers separated by single spaces. txtPrc holds their summed
     * rate, and its text is passed on as totamt.
     */
    TextView txtBkd,txtPrc;
    /**
     * A TextView used as the date button. It shows the stored SelcDt or "Select Date" and opens
     * the date picker on click.
     */
    TextView btnShowCal;
    DatePickerDialog dplg;
    Button btnProceed;
    Button btnl1, btnl2, btnl3,btnl4,btnl5,btnl6,btnl7,btnl8,btnl9,btnl10,btnl11,btnl12,btnl13,btnl14,btnl15,btnl16,btnl17,btnl18,btnl19,btnl20,btnM,btnr1, btnr2, btnr3,btnr4,btnr5,btnr6,btnr7,btnr8,btnr9,btnr10,btnr11,btnr12,btnr13,btnr14,btnr15,btnr16,btnr17,btnr18,btnr19,btnr20;
    // Selection flags per seat: 1 when the seat is currently selected
    int bl1=0, bl2=0, bl3=0,bl4=0,bl5=0,bl6=0,bl7=0,bl8=0,bl9=0,bl10=0,bl11=0,bl12=0,bl13=0,bl14=0,bl15=0,bl16=0,bl17=0,bl18=0,bl19=0,bl20=0,br1=0, br2=0, br3=0,br4=0,br5=0,br6=0,br7=0,br8=0,br9=0,br10=0,br11=0,br12=0,br13=0,br14=0,br15=0,br16=0,br17=0,br18=0,br19=0,br20=0,brM=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_book_step_two);
        // The endpoint is read once per activity instance, before either task can start.
        host=getString(R.string.host);
        // SelDate outlives the activity, so busNo, route and the chosen dates survive the
        // self-restart that follows a date pick.
        datesaver=getSharedPreferences("SelDate", Context.MODE_PRIVATE);
        sharedPreferences = getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        txtBkd = findViewById(R.id.txtBkd);
        txtPrc = findViewById(R.id.txtPrc);
        Bundle extras = getIntent().getExtras();
        // Extras are present when another screen launches this one. The restart after a date pick
        // passes none, so the values saved here are what keep the bus and route. A key missing
        // from extras gives getString null, and Android treats putString with null as removing
        // that key, so the reads below fall back to "-".
        if(extras != null)
        {
            SharedPreferences.Editor editor=datesaver.edit();
            editor.putString("busNo", extras.getString("busNo"));
            editor.putString("routeFrom", extras.getString("routeFrom"));
            editor.putString("routeTo", extras.getString("routeTo"));
            // commit writes synchronously, so the reads that follow see the values just stored.
            editor.commit();
        }
        // "-" marks a missing value and is what gets sent as busNo if no Intent ever supplied one.
        busNo=datesaver.getString("busNo","-");
        routefrom=datesaver.getString("routeFrom","-");
        routeto=datesaver.getString("routeTo","-");

        btnProceed =findViewById(R.id.btnProceed);
        btnl1 = findViewById(R.id.btnl1);
        btnl2 = findViewById(R.id.btnl2);
        btnl3 = findViewById(R.id.btnl3);
        btnl4 = findViewById(R.id.btnl4);
        btnl5 = findViewById(R.id.btnl5);
        btnl6 = findViewById(R.id.btnl6);
        btnl7 = findViewById(R.id.btnl7);
        btnl8 = findViewById(R.id.btnl8);
        btnl9 = findViewById(R.id.btnl9);
        btnl10 = findViewById(R.id.btnl10);
        btnl11 = findViewById(R.id.btnl11);
        btnl12 = findViewById(R.id.btnl12);
        btnl13 = findViewById(R.id.btnl13);
        btnl14 = findViewById(R.id.btnl14);
        btnl15 = findViewById(R.id.btnl15);
        btnl16 = findViewById(R.id.btnl16);
        btnl17 = findViewById(R.id.btnl17);
        btnl18 = findViewById(R.id.btnl18);
        btnl19 = findViewById(R.id.btnl19);
        btnl20= findViewById(R.id.btnl20);
        btnM= findViewById(R.id.btnM);
        btnr1 = findViewById(R.id.btnr1);
        btnr2 = findViewById(R.id.btnr2);
        btnr3 = findViewById(R.id.btnr3);
        btnr4 = findViewById(R.id.btnr4);
        btnr5 = findViewById(R.id.btnr5);
        btnr6 = findViewById(R.id.btnr6);
        btnr7 = findViewById(R.id.btnr7);
        btnr8 = findViewById(R.id.btnr8);
        btnr9 = findViewById(R.id.btnr9);
        btnr10 = findViewById(R.id.btnr10);
        btnr11 = findViewById(R.id.btnr11);
        btnr12 = findViewById(R.id.btnr12);
        btnr13 = findViewById(R.id.btnr13);
        btnr14 = findViewById(R.id.btnr14);
        btnr15 = findViewById(R.id.btnr15);
        btnr16 = findViewById(R.id.btnr16);
        btnr17 = findViewById(R.id.btnr17);
        btnr18 = findViewById(R.id.btnr18);
        btnr19 = findViewById(R.id.btnr19);
        btnr20= findViewById(R.id.btnr20);
        header = findViewById(R.id.header);
        // Leaving through the header finishes this screen, so any selection made here is dropped.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BusBookStepTwo.this, MainMenu.class);
                startActivity(intent);
                finish();
            }
        });
        btnShowCal = findViewById(R.id.btnShowCal);
        // SelcDt and ActDt hold the same chosen day in two formats: SelcDt for display, ActDt for
        // the service.
        String sdt=datesaver.getString("SelcDt", "-");
        String adt=datesaver.getString("ActDt", "-");
        // With no stored display date the button reads "Select Date", even though seats are still
        // loaded for the ActDt default set below.
        if(sdt.equals("-")){
            btnShowCal.setText("Select Date");
        } else{
            btnShowCal.setText(sdt);
        }
        // When no date was ever chosen, ActDt is set to today. GetSeatDetails, started at the end
        // of onCreate, then has a journeyDate, while SelcDt stays "-".
        if(adt.equals("-")){
            Calendar cal = Calendar.getInstance();
            int yearoc = cal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based and is passed unchanged, because formatDate2 feeds it
            // back into Calendar.set, which expects the same zero-based month.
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
                // The picker opens on today's date whatever date is stored.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int monthofyear = cal.get(Calendar.MONTH);
                int dayofmonth = cal.get(Calendar.DATE);
                dplg = new DatePickerDialog(BusBookStepTwo.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker dp, int y, int month, int dat) {
                        String dtsel=formatDate(y, month, dat);
                        String dtsel2=formatDate2(y, month, dat);
                        SharedPreferences.Editor editor=datesaver.edit();
                        // Both formats are stored together, so the display text and the date sent
                        // to the service always name the same day.
                        editor.putString("SelcDt", dtsel);
                        editor.putString("ActDt", dtsel2);
                        editor.commit();
                        // This text is visible only briefly. The new instance started below reads
                        // SelcDt from preferences itself.
                        btnShowCal.setText(dtsel);
                        // Restarting the activity with no extras rereads busNo, route and ActDt
                        // from SelDate and runs a fresh GetSeatDetails for the new date. finish
                        // drops this instance along with its flags, stnof, strtf and totals, so
                        // any selection is cleared.
                        Intent i = new Intent(BusBookStepTwo.this, BusBookStepTwo.class);
                        startActivity(i);
                        finish();
                    }
                }, year, monthofyear, dayofmonth);
                // The minimum is one second before now, so today stays selectable and earlier days
                // are not.
                dplg.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dplg.show();
            }
        });

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stnof is "" before any selection and again once every selected seat is released,
                // so this check stands for "no seat selected".
                if(stnof.equals("")){
                    Toast.makeText(BusBookStepTwo.this, "Book atleast one seat before proceed.", Toast.LENGTH_LONG).show();
                }
                else{
                    // The thread-pool executor lets this task run alongside other AsyncTasks
                    // instead of queuing behind them on the default serial executor.
                    new GetWalletBalanceWithSOAP().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        });
        // Started last, so all views are bound and ActDt has its default before the request reads
        // them.
        new GetSeatDetails().execute();
    }
    /**
     * Fetches the seat list for the stored user id, ActDt and busNo in the background. On the UI
     * thread it then colours the 41 seat buttons and installs their select and release handlers.
     */
    private class GetSeatDetails extends AsyncTask<Void, Void, String> {
        private ProgressDialog pd = new ProgressDialog(BusBookStepTwo.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the seat map can't be touched until the response
            // has been handled.
            pd.setCancelable(false);
            pd.setMessage("Waiting...");
            pd.show();
        }
        @Override
        protected String doInBackground(Void... arg0) {
            String xml = null;
            try{
                String METHOD_NAME = "GetSeatDetails";
                SoapObject request = new SoapObject("http://tempuri.org/", METHOD_NAME);
                // The user id and the journey date are trimmed before sending. Missing values go
                // out as "-".
                request.addProperty("userId",sharedPreferences.getString("id", "-").trim());
                request.addProperty("journeyDate",datesaver.getString("ActDt", "-").trim());
                request.addProperty("busNo",busNo.trim());
                // Debug print of the three request values to standard output, which Android routes
                // to logcat.
                System.out.println("DEND:"+sharedPreferences.getString("id", "-")+"[]"+datesaver.getString("ActDt", "-")+"[]"+busNo);
                // A SOAP 1.0 envelope is used here, while the wallet call uses SOAP 1.1.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);
                // dotNet makes ksoap2 encode the parameters the way .NET ASMX services expect.
                envelope.dotNet = true;
                // implicitTypes stops ksoap2 from writing xsi:type attributes on the parameters.
                envelope.implicitTypes = true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE httpTransport = new HttpTransportSE(host);
                // ksoap2 records responseDump, the raw response text read below, only when debug
                // is on.
                httpTransport.debug = true;
                httpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
                httpTransport.call("http://tempuri.org/GetSeatDetails", envelope);
                // The whole response envelope is kept as text and parsed with DOM on the UI
                // thread, instead of using envelope.getResponse.
                xml = httpTransport.responseDump;
            }
            catch (Exception ex){}
            // Any exception in the call is swallowed, so the result is null and onPostExecute
            // shows the unreachable-server toast.
            return xml;
        }
        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            // The dialog is closed before any seat is drawn.
            pd.setMessage(result);
            pd.show();

            pd.hide();
            pd.dismiss();

            // With a null result only a toast is shown, and the buttons keep the backgrounds and
            // listeners the layout gave them.
            if(result!=null){
                // A response that isn't well-formed XML makes doc null. Then nothing is drawn and
                // no toast appears, because the toast below covers only a null result.
                Document doc=getDomElement(result);
                if(doc!=null){

                    List<String> id=new ArrayList<>();
                    final List<String> stno=new ArrayList<>();
                    final List<String> strt=new ArrayList<>();
                    final List<String> stst=new ArrayList<>();

                    // getElementsByTagName returns the tblSeats elements anywhere in the document,
                    // in document order. That order alone decides which button each seat is tied
                    // to.
                    NodeList nl=doc.getElementsByTagName("tblSeats");
                    for(int x=0;x<nl.getLength();x++){
                        Element e=(Element)nl.item(x);
                        // add(x, …) with x equal to the current size appends, so all four lists
                        // stay index-aligned. A missing child tag gives "" in that list.
                        id.add(x,getValue(e,"id"));
                        stno.add(x,getValue(e,"seatNo"));
                        strt.add(x,getValue(e,"seatRate"));
                        stst.add(x,getValue(e,"seatStatus"));
                    }

                    // Indices 0–40 are read directly, so the response must hold at least 41
                    // tblSeats elements; with fewer, stst.get throws IndexOutOfBoundsException
                    // here on the UI thread. Statuses are compared exactly: BOOKED gives red,
                    // DISABLE grey, AVAILABLE white, and any other value keeps the background from
                    // the layout.
                    if(stst.get(0).equals("BOOKED")){
                        btnl1.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(0).equals("DISABLE")){
                        btnl1.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(0).equals("AVAILABLE")){
                        btnl1.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // The handler is attached whatever the status. The lists it reads are the
                    // final locals filled above, so a click uses the statuses, numbers and rates
                    // from the response that drew this seat map.
                    btnl1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Prints the current stnof and strtf before each click is handled, for
                            // debugging through logcat.
                            System.out.println("VVV"+stnof+"="+strtf);
                            // Only a seat that was AVAILABLE in the response reacts. Taps on
                            // BOOKED, DISABLE or unrecognised seats do nothing and give no
                            // feedback.
                            if(stst.get(0).equals("AVAILABLE")){
                                // bl1 is 0 while seat 0 is unselected, so the click selects it;
                                // otherwise the click releases it. Each path updates the flag, the
                                // colour, both '#' strings and both text views.
                                if(bl1==0){
                                    bl1=1;
                                    btnl1.setBackgroundResource(R.drawable.seatgreen);
                                    // stnof and strtf each gain one '#'-terminated entry, in click
                                    // order. Selecting seat A1 at rate 500, then A2 at 350, gives
                                    // stnof "A1#A2#" and strtf "500#350#".
                                    stnof=stnof+stno.get(0)+"#";
                                    strtf=strtf+strt.get(0)+"#";


                                    // The seat list is read back from the view, not from a field.
                                    // The first seat replaces the empty text; later seats are
                                    // appended after one space, so "A1" becomes "A1 A2".
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(0));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(0));
                                    }

                                    // The first rate is shown as received. Later rates are summed
                                    // as doubles: "500" plus 350 shows "850.0", because a double
                                    // converted to text always carries a fractional part or an
                                    // exponent.
                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(0));
                                    }
                                    else{
                                        // Both operands must parse as numbers. An empty seatRate
                                        // (getValue gives "" for a missing tag) makes parseDouble
                                        // throw NumberFormatException inside this click handler.
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(0));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    // Only an AVAILABLE seat can reach the release path, so white
                                    // is the right colour to restore.
                                    bl1=0;
                                    btnl1.setBackgroundResource(R.drawable.seatwhite);
                                    // The seat number is used as a regular expression, and its
                                    // first match in stnof, together with the following '#', is
                                    // cut: "A1#A2#" becomes "A2#". Characters such as '.' or '+'
                                    // in a seat number would act as pattern syntax, not as literal
                                    // text.
                                    stnof=stnof.replaceFirst(stno.get(0)+"#","");
                                    // The rate is also matched as a pattern, and only its first
                                    // whole '#'-terminated entry is removed (a leading '#' is added
                                    // for the match and cut off after it, so "500#" can't match the
                                    // end of "1500#"). When two selected seats share a rate,
                                    // that may be the entry another seat added, so after a release
                                    // the order of strtf need not match stnof.
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(0)+"#","#").substring(1);


                                    // The release edits the live text of txtBkd, which holds the
                                    // space-separated list built on the select path.
                                    String bookedseats=txtBkd.getText().toString();


                                    // matches tests the whole text, so this branch runs only when
                                    // txtBkd is exactly the seat number followed by a comma. The
                                    // select path joins seats with spaces and writes no commas.
                                    if(bookedseats.matches(stno.get(0)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(0)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(0))){
                                        // Reached when this seat is the only one listed: "A1"
                                        // becomes "", and the padded removal below then leaves ""
                                        // as well.
                                        bookedseats=bookedseats.replaceFirst(stno.get(0),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    // Whatever the two branches above did, this removes the first
                                    // space-delimited occurrence of the seat number from the
                                    // remaining text and writes it back, so this is the value
                                    // txtBkd keeps. Padding with spaces keeps "A1" from matching
                                    // inside "A10", and trim drops the separator: with "A1 A2"
                                    // showing, releasing A1 leaves "A2".
                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(0)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // The rate is subtracted from the shown total, so "850.0"
                                    // minus rate 350 shows "500.0". After the last seat is
                                    // released the view shows "0.0", not "", so the next selection
                                    // takes the summing branch: 0.0 + 500 shows "500.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(0));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // btnl2 is driven by index 1, the second tblSeats element in document order.
                    // The mapping uses position only, not the id or seatNo values.
                    if(stst.get(1).equals("BOOKED")){
                        btnl2.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(1).equals("DISABLE")){
                        btnl2.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(1).equals("AVAILABLE")){
                        btnl2.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // The same toggle as btnl1, keyed to index 1 and flag bl2. Each button has its
                    // own flag, so selecting btnl2 leaves every other seat's state alone.
                    btnl2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(1).equals("AVAILABLE")){
                                // bl2 is 0 while the seat is unselected. Selecting btnl1 (rate
                                // 500) and then btnl2 (rate 350) leaves bl1 = bl2 = 1, two entries
                                // in stnof and "850.0" in txtPrc.
                                if(bl2==0){
                                    bl2=1;
                                    btnl2.setBackgroundResource(R.drawable.seatgreen);
                                    // Appending keeps selection order, so if btnl2 is picked first
                                    // its entry leads both strings: "B2#" and "350#".
                                    stnof=stnof+stno.get(1)+"#";
                                    strtf=strtf+strt.get(1)+"#";


                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(1));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(1));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(1));
                                    }
                                    else{
                                        // Summing doubles can show binary rounding: rates "0.1"
                                        // and "0.2" give "0.30000000000000004".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(1));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl2=0;
                                    btnl2.setBackgroundResource(R.drawable.seatwhite);
                                    // replaceFirst removes the first match wherever it sits, so
                                    // the other seats' entries keep their order: "B2#A1#" minus B2
                                    // leaves "A1#".
                                    stnof=stnof.replaceFirst(stno.get(1)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(1)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // False for a normal space-joined list such as "A1 A2", so the
                                    // padded removal two steps below does the work.
                                    if(bookedseats.matches(stno.get(1)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(1)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(1))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(1),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(1)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // The total is read back from the view: "850.0" minus 350
                                    // shows "500.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(1));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });

                    // Index 2 drives btnl3. A status in another case, such as "Available", matches
                    // none of the three strings, so the button keeps its layout background and
                    // ignores clicks.
                    if(stst.get(2).equals("BOOKED")){
                        btnl3.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(2).equals("DISABLE")){
                        btnl3.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(2).equals("AVAILABLE")){
                        btnl3.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Only the seat's index and flag differ from the handlers above; the colours,
                    // strings and totals are updated in the same order.
                    btnl3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(2).equals("AVAILABLE")){
                                // bl3 toggles between 0 and 1 on each accepted click, so a second
                                // tap on the same seat releases it.
                                if(bl3==0){
                                    bl3=1;
                                    btnl3.setBackgroundResource(R.drawable.seatgreen);
                                    // With A1 and B2 already chosen, selecting C3 makes stnof
                                    // "A1#B2#C3#".
                                    stnof=stnof+stno.get(2)+"#";
                                    strtf=strtf+strt.get(2)+"#";


                                    // For the example above, txtBkd goes from "A1 B2" to "A1 B2
                                    // C3".
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(2));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(2));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(2));
                                    }
                                    else{
                                        // Three rates 500, 350 and 400 add up step by step as
                                        // "500", "850.0" and "1250.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(2));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl3=0;
                                    btnl3.setBackgroundResource(R.drawable.seatwhite);
                                    // Releasing C3 from "A1#B2#C3#" leaves "A1#B2#", with the same
                                    // order as before.
                                    stnof=stnof.replaceFirst(stno.get(2)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(2)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    if(bookedseats.matches(stno.get(2)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(2)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(2))){
                                        // Runs only when the seat is the sole entry in txtBkd;
                                        // with several seats the whole-text match fails and this
                                        // branch is skipped.
                                        bookedseats=bookedseats.replaceFirst(stno.get(2),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(2)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Continuing the example, "1250.0" minus 400 shows "850.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(2));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });

                    // Index 3 drives btnl4. The colour is set once per response; it changes later
                    // only through this screen's own select and release handling.
                    if(stst.get(3).equals("BOOKED")){
                        btnl4.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(3).equals("DISABLE")){
                        btnl4.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(3).equals("AVAILABLE")){
                        btnl4.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // A seat booked by someone else after the response arrived still shows white
                    // and can be selected here, because statuses are not refreshed until a date
                    // pick restarts the screen.
                    btnl4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(3).equals("AVAILABLE")){
                                // A selected seat (bl4 = 1) is drawn green, a released one white
                                // again.
                                if(bl4==0){
                                    bl4=1;
                                    btnl4.setBackgroundResource(R.drawable.seatgreen);
                                    // Seat numbers are stored exactly as getValue returned them,
                                    // without trimming, so surrounding whitespace in seatNo would
                                    // be carried into stnof and txtBkd.
                                    stnof=stnof+stno.get(3)+"#";
                                    strtf=strtf+strt.get(3)+"#";


                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(3));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(3));
                                    }

                                    // txtPrc is "" only before the first selection on this
                                    // instance; after that it always holds a number in text form.
                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(3));
                                    }
                                    else{
                                        // Totals of ten million or more convert to text in
                                        // exponent form, e.g. "1.0E7"; parseDouble reads that
                                        // back, so later sums still work.
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(3));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl4=0;
                                    btnl4.setBackgroundResource(R.drawable.seatwhite);
                                    // Two seats with the same seatNo would add identical entries,
                                    // and releasing either one removes the first of them, leaving
                                    // one entry as before.
                                    stnof=stnof.replaceFirst(stno.get(3)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(3)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // A comma suffix is the only case this first branch handles;
                                    // space-separated text falls through to the padded removal
                                    // below.
                                    if(bookedseats.matches(stno.get(3)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(3)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(3))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(3),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    // Releasing a middle seat: " A1 D4 E5 " with D4 removed
                                    // becomes " A1 E5 ", and after trimming txtBkd reads "A1 E5".
                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(3)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Subtracting the rate returned for this seat mirrors the
                                    // earlier addition, so the total goes back to what it was
                                    // before the seat was selected.
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(3));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });

                    // Index 4 drives btnl5. Statuses are read from the seatStatus child of each
                    // tblSeats element.
                    if(stst.get(4).equals("BOOKED")){
                        btnl5.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(4).equals("DISABLE")){
                        btnl5.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(4).equals("AVAILABLE")){
                        btnl5.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Clicks are handled on the UI thread, so the shared fields stnof, strtf and
                    // the flags are changed by one handler at a time.
                    btnl5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(4).equals("AVAILABLE")){
                                // The flag bl5 belongs to this seat alone; its value decides which
                                // of the two paths below runs.
                                if(bl5==0){
                                    bl5=1;
                                    btnl5.setBackgroundResource(R.drawable.seatgreen);
                                    // Entries are terminated, not separated, by '#', so stnof ends
                                    // in '#' while any seat is selected. GetWalletBalanceWithSOAP
                                    // relies on that when it cuts the last character.
                                    stnof=stnof+stno.get(4)+"#";
                                    strtf=strtf+strt.get(4)+"#";


                                    // Text is appended after one space; for a single earlier seat
                                    // "A1", selecting E5 shows "A1 E5".
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(4));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(4));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(4));
                                    }
                                    else{
                                        // A rate of "450.50" after "500" gives "950.5": the summed
                                        // form drops trailing zeros.
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(4));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl5=0;
                                    btnl5.setBackgroundResource(R.drawable.seatwhite);
                                    // stnof loses exactly one entry here; the separate flag, not
                                    // the text, records that this seat is no longer selected.
                                    stnof=stnof.replaceFirst(stno.get(4)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(4)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    if(bookedseats.matches(stno.get(4)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(4)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(4))){
                                        // After this branch empties txtBkd, the padded removal
                                        // works on "" and still yields "".
                                        bookedseats=bookedseats.replaceFirst(stno.get(4),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(4)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // With only this seat selected at rate 450.50, "450.50" minus
                                    // 450.5 shows "0.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(4));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 5 drives btnl6. Red, grey and white are the drawables for BOOKED,
                    // DISABLE and AVAILABLE; green marks a seat selected on this screen.
                    if(stst.get(5).equals("BOOKED")){
                        btnl6.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(5).equals("DISABLE")){
                        btnl6.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(5).equals("AVAILABLE")){
                        btnl6.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Clicking a grey or red seat changes nothing: the AVAILABLE test below fails
                    // before the flag is read.
                    btnl6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(5).equals("AVAILABLE")){
                                // bl6 starts at 0 on every new instance, including the one created
                                // after a date pick.
                                if(bl6==0){
                                    bl6=1;
                                    btnl6.setBackgroundResource(R.drawable.seatgreen);
                                    // For a selection of F6 at rate 300 added to "A1#", stnof
                                    // becomes "A1#F6#" and strtf gains "300#".
                                    stnof=stnof+stno.get(5)+"#";
                                    strtf=strtf+strt.get(5)+"#";


                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(5));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(5));
                                    }

                                    // A layout text that is already non-empty and numeric would be
                                    // added to, not replaced, since only "" takes the first-rate
                                    // branch.
                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(5));
                                    }
                                    else{
                                        // Continuing with A1 at 500: "500" plus 300 shows "800.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(5));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl6=0;
                                    btnl6.setBackgroundResource(R.drawable.seatwhite);
                                    // Releasing F6 turns "A1#F6#" into "A1#", leaving A1's entry
                                    // untouched.
                                    stnof=stnof.replaceFirst(stno.get(5)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(5)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    if(bookedseats.matches(stno.get(5)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(5)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(5))){
                                        // replaceFirst on the whole sole entry leaves ""; the
                                        // following setText keeps that empty value.
                                        bookedseats=bookedseats.replaceFirst(stno.get(5),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(5)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // "800.0" minus 300 shows "500.0", in line with A1 being the
                                    // remaining selection.
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(5));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });

                    // Index 6 drives btnl7. Status strings are compared with equals, so
                    // surrounding whitespace from the response would also miss all three cases.
                    if(stst.get(6).equals("BOOKED")){
                        btnl7.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(6).equals("DISABLE")){
                        btnl7.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(6).equals("AVAILABLE")){
                        btnl7.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // The listener closes over the final stst, stno and strt lists of this
                    // response; those lists are not changed after the parse loop.
                    btnl7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(6).equals("AVAILABLE")){
                                // A quick double tap selects and then releases the seat, leaving
                                // every state field as it was.
                                if(bl7==0){
                                    bl7=1;
                                    btnl7.setBackgroundResource(R.drawable.seatgreen);
                                    // The seat number is appended exactly once per selection,
                                    // because the flag prevents a second add without a release in
                                    // between.
                                    stnof=stnof+stno.get(6)+"#";
                                    strtf=strtf+strt.get(6)+"#";


                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(6));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(6));
                                    }

                                    // The view text, not a field, carries the running total
                                    // between clicks.
                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(6));
                                    }
                                    else{
                                        // Example: "1250.0" plus 250 shows "1500.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(6));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl7=0;
                                    btnl7.setBackgroundResource(R.drawable.seatwhite);
                                    // On release, stnof, strtf, txtBkd and txtPrc are each
                                    // adjusted by this seat's own values, taken from index 6 of
                                    // the lists.
                                    stnof=stnof.replaceFirst(stno.get(6)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(6)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // With seats "A1 G7", the whole-text match fails, so G7 is
                                    // removed by the padded replacement further down.
                                    if(bookedseats.matches(stno.get(6)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(6)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(6))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(6),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(6)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "1500.0" minus 250 shows "1250.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(6));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });

                    // Index 7 drives btnl8. Seats are counted only through their list positions;
                    // seatNo is display and request data, not a lookup key.
                    if(stst.get(7).equals("BOOKED")){
                        btnl8.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(7).equals("DISABLE")){
                        btnl8.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(7).equals("AVAILABLE")){
                        btnl8.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // All 41 handlers share stnof, strtf, txtBkd and txtPrc, so a selection here
                    // adds to those made on any other button.
                    btnl8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(7).equals("AVAILABLE")){
                                // bl8 equal to 1 means seat H8 (or whatever stno.get(7) holds) is
                                // currently counted in the totals.
                                if(bl8==0){
                                    bl8=1;
                                    btnl8.setBackgroundResource(R.drawable.seatgreen);
                                    // stnof is what GetWalletBalanceWithSOAP splits to count
                                    // seats; each selection adds one to that count.
                                    stnof=stnof+stno.get(7)+"#";
                                    strtf=strtf+strt.get(7)+"#";


                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(7));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(7));
                                    }

                                    // An empty string here means no rate has been shown yet; "0.0"
                                    // after a full release does not count as empty.
                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(7));
                                    }
                                    else{
                                        // Example: from "0.0", adding rate 600 shows "600.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(7));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl8=0;
                                    btnl8.setBackgroundResource(R.drawable.seatwhite);
                                    // The pattern is built from this seat's number alone, so the
                                    // match does not depend on where the entry sits in stnof.
                                    stnof=stnof.replaceFirst(stno.get(7)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(7)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // A seat number whose text contains regex syntax changes what
                                    // matches tests, just as in replaceFirst.
                                    if(bookedseats.matches(stno.get(7)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(7)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(7))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(7),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(7)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "600.0" minus 600 shows "0.0", and Proceed then
                                    // refuses because stnof is "" again.
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(7));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 8 drives btnl9. An unrecognised status leaves the button as laid out
                    // and inert to clicks.
                    if(stst.get(8).equals("BOOKED")){
                        btnl9.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(8).equals("DISABLE")){
                        btnl9.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(8).equals("AVAILABLE")){
                        btnl9.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // The handler only touches this activity's fields and views; nothing is sent
                    // to the server until Proceed.
                    btnl9.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(8).equals("AVAILABLE")){
                                // Like every seat flag, bl9 is a plain int field in the activity,
                                // not persisted, so it resets whenever the screen is recreated.
                                if(bl9==0){
                                    bl9=1;
                                    btnl9.setBackgroundResource(R.drawable.seatgreen);
                                    // With seat numbers such as "9" and "19" both selected, stnof
                                    // reads "9#19#".
                                    stnof=stnof+stno.get(8)+"#";
                                    strtf=strtf+strt.get(8)+"#";


                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(8));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(8));
                                    }

                                    // txtPrc stays in step with strtf: its value equals the sum of
                                    // the rates still listed there.
                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(8));
                                    }
                                    else{
                                        // Example: "500" plus 275.25 shows "775.25".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(8));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl9=0;
                                    btnl9.setBackgroundResource(R.drawable.seatwhite);
                                    // Releasing "9" from "19#9#" matches the "9#" inside "19#"
                                    // first and yields "19#"; that text happens to equal what
                                    // removing the later entry would give.
                                    stnof=stnof.replaceFirst(stno.get(8)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(8)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Whole-text test: "9," matches only a txtBkd of exactly those
                                    // two characters.
                                    if(bookedseats.matches(stno.get(8)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(8)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(8))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(8),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(8)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "775.25" minus 275.25 shows "500.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(8));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 9 drives btnl10, the last of the first ten positions in the response.
                    if(stst.get(9).equals("BOOKED")){
                        btnl10.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(9).equals("DISABLE")){
                        btnl10.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(9).equals("AVAILABLE")){
                        btnl10.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handlers for seats that are not AVAILABLE still exist; they simply stop at
                    // the status test on every click.
                    btnl10.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(9).equals("AVAILABLE")){
                                // The select path runs only while bl10 is 0, so a seat can't be
                                // counted twice in the totals.
                                if(bl10==0){
                                    bl10=1;
                                    btnl10.setBackgroundResource(R.drawable.seatgreen);
                                    // Rates and numbers stay paired by position in stnof and strtf
                                    // only as long as no release has reordered strtf.
                                    stnof=stnof+stno.get(9)+"#";
                                    strtf=strtf+strt.get(9)+"#";


                                    // txtBkd shows seats in the order they were picked, not the
                                    // order of the layout.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(9));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(9));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(9));
                                    }
                                    else{
                                        // Example: "1000.0" plus 500 shows "1500.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(9));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl10=0;
                                    btnl10.setBackgroundResource(R.drawable.seatwhite);
                                    // The removal uses stno.get(9), the same text that was
                                    // appended, so a release always finds this seat's own entry if
                                    // nothing else matches first.
                                    stnof=stnof.replaceFirst(stno.get(9)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(9)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Branch for a sole comma-terminated entry; no path in this
                                    // screen writes such text.
                                    if(bookedseats.matches(stno.get(9)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(9)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(9))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(9),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(9)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "1500.0" minus 500 shows "1000.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(9));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 10 drives btnl11. Its listener is replaced on every load because each
                    // response builds new list instances.
                    if(stst.get(10).equals("BOOKED")){
                        btnl11.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(10).equals("DISABLE")){
                        btnl11.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(10).equals("AVAILABLE")){
                        btnl11.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // A new GetSeatDetails runs only when the activity is created, so this
                    // listener stays bound to one response for the life of the screen.
                    btnl11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(10).equals("AVAILABLE")){
                                // Selection state lives in bl11; the green background is only its
                                // visible copy.
                                if(bl11==0){
                                    bl11=1;
                                    btnl11.setBackgroundResource(R.drawable.seatgreen);
                                    // Selecting K11 after "A1#" makes stnof "A1#K11#", and the
                                    // later count for totrw becomes 2.
                                    stnof=stnof+stno.get(10)+"#";
                                    strtf=strtf+strt.get(10)+"#";


                                    // txtBkd text set from code here; with the list "A1" shown, it
                                    // becomes "A1 K11".
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(10));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(10));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(10));
                                    }
                                    else{
                                        // Example: "500" plus 125 shows "625.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(10));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl11=0;
                                    btnl11.setBackgroundResource(R.drawable.seatwhite);
                                    // Releasing K11 from "A1#K11#" leaves "A1#".
                                    stnof=stnof.replaceFirst(stno.get(10)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(10)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Does not match "A1 K11"; the padded removal below turns it
                                    // into "A1".
                                    if(bookedseats.matches(stno.get(10)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(10)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(10))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(10),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(10)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "625.0" minus 125 shows "500.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(10));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 11 drives btnl12. The else-if chain means at most one colour is set,
                    // even if a status somehow equals more than one label.
                    if(stst.get(11).equals("BOOKED")){
                        btnl12.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(11).equals("DISABLE")){
                        btnl12.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(11).equals("AVAILABLE")){
                        btnl12.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Installing the listener for a non-selectable seat keeps the code uniform;
                    // its click has no visible effect.
                    btnl12.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(11).equals("AVAILABLE")){
                                // A release can only follow a selection on this same button, since
                                // only this handler sets bl12 to 1.
                                if(bl12==0){
                                    bl12=1;
                                    btnl12.setBackgroundResource(R.drawable.seatgreen);
                                    // stnof is reset only by recreating the activity or by
                                    // releasing every selected seat.
                                    stnof=stnof+stno.get(11)+"#";
                                    strtf=strtf+strt.get(11)+"#";


                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(11));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(11));
                                    }

                                    // prcrsno is the current total; "" marks the very first
                                    // selection on this screen.
                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(11));
                                    }
                                    else{
                                        // Example: "625.0" plus 375 shows "1000.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(11));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl12=0;
                                    btnl12.setBackgroundResource(R.drawable.seatwhite);
                                    // stnof loses this seat's entry even if it was selected before
                                    // several others.
                                    stnof=stnof.replaceFirst(stno.get(11)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(11)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Whole-string match, not a search: "A1 L12," would not match
                                    // "L12,".
                                    if(bookedseats.matches(stno.get(11)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(11)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(11))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(11),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(11)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "1000.0" minus 375 shows "625.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(11));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 12 drives btnl13. The colour reflects the response only at load;
                    // afterwards green and white reflect local selection.
                    if(stst.get(12).equals("BOOKED")){
                        btnl13.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(12).equals("DISABLE")){
                        btnl13.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(12).equals("AVAILABLE")){
                        btnl13.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Every AVAILABLE seat can be selected, and nothing in these handlers limits
                    // how many seats are taken.
                    btnl13.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(12).equals("AVAILABLE")){
                                // bl13 stays 1 until this same button is clicked again.
                                if(bl13==0){
                                    bl13=1;
                                    btnl13.setBackgroundResource(R.drawable.seatgreen);
                                    // With three earlier selections, stnof gains a fourth entry
                                    // and totrw later reads "4".
                                    stnof=stnof+stno.get(12)+"#";
                                    strtf=strtf+strt.get(12)+"#";


                                    // The view is the only place holding the display list; stnof
                                    // keeps the same seats with '#' terminators.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(12));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(12));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(12));
                                    }
                                    else{
                                        // Example: "1200.0" plus 300 shows "1500.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(12));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl13=0;
                                    btnl13.setBackgroundResource(R.drawable.seatwhite);
                                    // An entry is removed only if its text matches; a seat number
                                    // of "" would match at the start and remove only the next '#'.
                                    stnof=stnof.replaceFirst(stno.get(12)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(12)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Comma-suffix branch for a sole entry, untouched by the
                                    // select path.
                                    if(bookedseats.matches(stno.get(12)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(12)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(12))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(12),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(12)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "1500.0" minus 300 shows "1200.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(12));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 13 drives btnl14. A DISABLE status draws grey and, like BOOKED, blocks
                    // selection.
                    if(stst.get(13).equals("BOOKED")){
                        btnl14.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(13).equals("DISABLE")){
                        btnl14.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(13).equals("AVAILABLE")){
                        btnl14.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // The println below gives a trace of both strings on every click, including
                    // ignored ones.
                    btnl14.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(13).equals("AVAILABLE")){
                                // bl14 is read before any state changes, so a single click takes
                                // exactly one path.
                                if(bl14==0){
                                    bl14=1;
                                    btnl14.setBackgroundResource(R.drawable.seatgreen);
                                    // After this append, stnof and the txtBkd text list the same
                                    // seats, one with '#' terminators and one with space
                                    // separators.
                                    stnof=stnof+stno.get(13)+"#";
                                    strtf=strtf+strt.get(13)+"#";


                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(13));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(13));
                                    }

                                    // The total view must hold parseable text; a non-numeric
                                    // layout default other than "" would make parseDouble throw.
                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(13));
                                    }
                                    else{
                                        // Example: "99.99" plus 0.01 shows "100.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(13));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl14=0;
                                    btnl14.setBackgroundResource(R.drawable.seatwhite);
                                    // After the removal, stnof may be "" again if this was the
                                    // only selected seat.
                                    stnof=stnof.replaceFirst(stno.get(13)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(13)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Whole-text comparison; with several seats this test is
                                    // false.
                                    if(bookedseats.matches(stno.get(13)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(13)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(13))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(13),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(13)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "100.0" minus 0.01 shows "99.99".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(13));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 14 drives btnl15. The seatRate text for this index feeds both strtf
                    // and the total, unchanged.
                    if(stst.get(14).equals("BOOKED")){
                        btnl15.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(14).equals("DISABLE")){
                        btnl15.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(14).equals("AVAILABLE")){
                        btnl15.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Clicking while the seat map is on screen never calls the server;
                    // availability is what the last response said.
                    btnl15.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(14).equals("AVAILABLE")){
                                // bl15 toggles in step with the green background set just below.
                                if(bl15==0){
                                    bl15=1;
                                    btnl15.setBackgroundResource(R.drawable.seatgreen);
                                    // The rate is appended as text, so "0750" stays "0750" in
                                    // strtf while the total treats it as 750.
                                    stnof=stnof+stno.get(14)+"#";
                                    strtf=strtf+strt.get(14)+"#";


                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(14));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(14));
                                    }

                                    // A first selection shows the rate exactly as received, so
                                    // "0750" would appear with its leading zero until the next
                                    // sum.
                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(14));
                                    }
                                    else{
                                        // Example: "0750" plus 250 shows "1000.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(14));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl15=0;
                                    btnl15.setBackgroundResource(R.drawable.seatwhite);
                                    // Seat and rate entries are removed independently, each by its
                                    // own first match.
                                    stnof=stnof.replaceFirst(stno.get(14)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(14)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // With a single seat shown, this test is still false unless
                                    // the text ends with a comma.
                                    if(bookedseats.matches(stno.get(14)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(14)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(14))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(14),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(14)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "1000.0" minus 250 shows "750.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(14));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 15 drives btnl16. As with every seat, a short response list fails at
                    // the first missing index and stops drawing the rest of the map.
                    if(stst.get(15).equals("BOOKED")){
                        btnl16.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(15).equals("DISABLE")){
                        btnl16.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(15).equals("AVAILABLE")){
                        btnl16.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // The handler reads stst.get(15) on each click, but that list holds the value
                    // parsed at load, so the answer never changes.
                    btnl16.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(15).equals("AVAILABLE")){
                                // bl16 is per instance; leaving and coming back starts it at 0.
                                if(bl16==0){
                                    bl16=1;
                                    btnl16.setBackgroundResource(R.drawable.seatgreen);
                                    // With seats "P16" and "A1" chosen in that order, stnof is
                                    // "P16#A1#".
                                    stnof=stnof+stno.get(15)+"#";
                                    strtf=strtf+strt.get(15)+"#";


                                    // The matching txtBkd text is "P16 A1".
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(15));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(15));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(15));
                                    }
                                    else{
                                        // Example: "500" plus 500 shows "1000.0"; equal rates are
                                        // summed like any others.
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(15));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl16=0;
                                    btnl16.setBackgroundResource(R.drawable.seatwhite);
                                    // Releasing P16 leaves "A1#", so the first entry is gone and
                                    // the rest shifts forward.
                                    stnof=stnof.replaceFirst(stno.get(15)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(15)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // A text of exactly "P16," would hit this branch and become
                                    // "".
                                    if(bookedseats.matches(stno.get(15)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(15)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(15))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(15),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(15)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "1000.0" minus 500 shows "500.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(15));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 16 drives btnl17.
                    if(stst.get(16).equals("BOOKED")){
                        btnl17.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(16).equals("DISABLE")){
                        btnl17.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(16).equals("AVAILABLE")){
                        btnl17.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Same handler shape as the seats above, keyed to index 16 and flag bl17.
                    btnl17.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(16).equals("AVAILABLE")){
                                // Selecting sets bl17 to 1 before any text changes, so a failure
                                // in a later step, such as a parse error, still leaves the seat
                                // marked selected.
                                if(bl17==0){
                                    bl17=1;
                                    btnl17.setBackgroundResource(R.drawable.seatgreen);
                                    // strtf gains this seat's rate text on the next line, keeping
                                    // the two strings the same length in entries.
                                    stnof=stnof+stno.get(16)+"#";
                                    strtf=strtf+strt.get(16)+"#";


                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(16));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(16));
                                    }

                                    // The total is read from the view just before it is rewritten,
                                    // so no separate running sum exists.
                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(16));
                                    }
                                    else{
                                        // Example: "2000.0" plus 1000 shows "3000.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(16));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl17=0;
                                    btnl17.setBackgroundResource(R.drawable.seatwhite);
                                    // stnof shrinks by one entry, matching the drop in
                                    // selected-seat count.
                                    stnof=stnof.replaceFirst(stno.get(16)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(16)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Comma branch; the padded removal afterwards also runs, using
                                    // the result of whichever branch ran.
                                    if(bookedseats.matches(stno.get(16)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(16)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(16))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(16),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(16)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "3000.0" minus 1000 shows "2000.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(16));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 17 drives btnl18.
                    if(stst.get(17).equals("BOOKED")){
                        btnl18.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(17).equals("DISABLE")){
                        btnl18.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(17).equals("AVAILABLE")){
                        btnl18.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnl18, reading only index 17 of the three lists.
                    btnl18.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(17).equals("AVAILABLE")){
                                // bl18 = 1 after the first accepted tap, 0 after the second.
                                if(bl18==0){
                                    bl18=1;
                                    btnl18.setBackgroundResource(R.drawable.seatgreen);
                                    // With four seats chosen before this one, the stnof entry
                                    // count reaches five.
                                    stnof=stnof+stno.get(17)+"#";
                                    strtf=strtf+strt.get(17)+"#";


                                    // The txtBkd list grows by one space-separated item.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(17));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(17));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(17));
                                    }
                                    else{
                                        // Example: "4.5" plus 4.5 shows "9.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(17));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl18=0;
                                    btnl18.setBackgroundResource(R.drawable.seatwhite);
                                    // The release cuts only the first match, so duplicate seat
                                    // numbers lose one entry per release.
                                    stnof=stnof.replaceFirst(stno.get(17)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(17)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Whole-text comparison, false for any multi-seat list.
                                    if(bookedseats.matches(stno.get(17)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(17)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(17))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(17),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(17)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "9.0" minus 4.5 shows "4.5".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(17));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 18 drives btnl19.
                    if(stst.get(18).equals("BOOKED")){
                        btnl19.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(18).equals("DISABLE")){
                        btnl19.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(18).equals("AVAILABLE")){
                        btnl19.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnl19, tied to index 18 and flag bl19.
                    btnl19.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(18).equals("AVAILABLE")){
                                // bl19 separates the select and release paths for this seat.
                                if(bl19==0){
                                    bl19=1;
                                    btnl19.setBackgroundResource(R.drawable.seatgreen);
                                    // Appends this seat's number plus '#'; the numbers are
                                    // whatever text the response's seatNo held.
                                    stnof=stnof+stno.get(18)+"#";
                                    strtf=strtf+strt.get(18)+"#";


                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(18));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(18));
                                    }

                                    // With no earlier selection, the rate text becomes the total
                                    // as is.
                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(18));
                                    }
                                    else{
                                        // Example: "1500.0" plus 700 shows "2200.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(18));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl19=0;
                                    btnl19.setBackgroundResource(R.drawable.seatwhite);
                                    // The entry for this seat is removed from stnof by pattern
                                    // match.
                                    stnof=stnof.replaceFirst(stno.get(18)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(18)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Handles a txtBkd that is exactly this seat number plus a
                                    // comma.
                                    if(bookedseats.matches(stno.get(18)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(18)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(18))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(18),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(18)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "2200.0" minus 700 shows "1500.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(18));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 19 drives btnl20, the last left-side seat; index 20 goes to btnM next.
                    if(stst.get(19).equals("BOOKED")){
                        btnl20.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(19).equals("DISABLE")){
                        btnl20.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(19).equals("AVAILABLE")){
                        btnl20.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnl20 with flag bl20.
                    btnl20.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(19).equals("AVAILABLE")){
                                // A tap on a selected btnl20 releases it.
                                if(bl20==0){
                                    bl20=1;
                                    btnl20.setBackgroundResource(R.drawable.seatgreen);
                                    // stnof and strtf each gain one entry for this seat.
                                    stnof=stnof+stno.get(19)+"#";
                                    strtf=strtf+strt.get(19)+"#";


                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(19));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(19));
                                    }

                                    // First-rate branch when no total is shown yet.
                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(19));
                                    }
                                    else{
                                        // Example: "800.0" plus 200 shows "1000.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(19));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    bl20=0;
                                    btnl20.setBackgroundResource(R.drawable.seatwhite);
                                    // Removes the seat's entry, keeping the others in order.
                                    stnof=stnof.replaceFirst(stno.get(19)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(19)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Sole-entry comma case only.
                                    if(bookedseats.matches(stno.get(19)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(19)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(19))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(19),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(19)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "1000.0" minus 200 shows "800.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(19));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });

                    // Index 20 drives btnM. Its flag is brM, which is declared last among the int
                    // flags but works like the others.
                    if(stst.get(20).equals("BOOKED")){
                        btnM.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(20).equals("DISABLE")){
                        btnM.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(20).equals("AVAILABLE")){
                        btnM.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // btnM's handler follows the same steps, keyed to index 20 and brM.
                    btnM.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(20).equals("AVAILABLE")){
                                // brM is 0 while btnM is unselected, 1 while selected.
                                if(brM==0){
                                    brM=1;
                                    btnM.setBackgroundResource(R.drawable.seatgreen);
                                    // Appending this seat puts it after any left-side seats picked
                                    // earlier, since order follows clicks, not layout.
                                    stnof=stnof+stno.get(20)+"#";
                                    strtf=strtf+strt.get(20)+"#";


                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(20));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(20));
                                    }

                                    // Empty total means this is the first seat chosen on the
                                    // screen.
                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(20));
                                    }
                                    else{
                                        // Example: "1200.0" plus 650 shows "1850.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(20));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    brM=0;
                                    btnM.setBackgroundResource(R.drawable.seatwhite);
                                    // Removes btnM's seat entry from stnof.
                                    stnof=stnof.replaceFirst(stno.get(20)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(20)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Whole-text test with a comma suffix, false for a
                                    // space-joined list.
                                    if(bookedseats.matches(stno.get(20)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(20)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(20))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(20),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(20)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "1850.0" minus 650 shows "1200.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(20));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Debug print of index 21's status. It also throws IndexOutOfBoundsException
                    // before btnr1 is coloured if the response has only 21 seats.
                    System.out.println("R!1:"+stst.get(21));
                    // Index 21 drives btnr1; right-side button btnrN uses index 20 + N, so btnr20
                    // reads index 40.
                    if(stst.get(21).equals("BOOKED")){
                        btnr1.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(21).equals("DISABLE")){
                        btnr1.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(21).equals("AVAILABLE")){
                        btnr1.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr1 with flag br1; right-side flags are named br1 to br20.
                    btnr1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(21).equals("AVAILABLE")){
                                // br1 toggles between 0 and 1 on accepted clicks.
                                if(br1==0){
                                    br1=1;
                                    btnr1.setBackgroundResource(R.drawable.seatgreen);
                                    // With only btnM selected before, stnof becomes the btnM entry
                                    // followed by this one.
                                    stnof=stnof+stno.get(21)+"#";
                                    strtf=strtf+strt.get(21)+"#";


                                    // The seat list is extended by one space-separated item.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(21));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(21));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(21));
                                    }
                                    else{
                                        // Example: "650" plus 650 shows "1300.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(21));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br1=0;
                                    btnr1.setBackgroundResource(R.drawable.seatwhite);
                                    // Removes btnr1's entry by its first match.
                                    stnof=stnof.replaceFirst(stno.get(21)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(21)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Comma-suffix sole-entry case.
                                    if(bookedseats.matches(stno.get(21)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(21)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(21))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(21),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(21)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "1300.0" minus 650 shows "650.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(21));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 22 drives btnr2.
                    if(stst.get(22).equals("BOOKED")){
                        btnr2.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(22).equals("DISABLE")){
                        btnr2.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(22).equals("AVAILABLE")){
                        btnr2.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr2 using index 22 and br2.
                    btnr2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(22).equals("AVAILABLE")){
                                // br2 decides whether this tap selects or releases.
                                if(br2==0){
                                    br2=1;
                                    btnr2.setBackgroundResource(R.drawable.seatgreen);
                                    // Adds this seat's number and '#'.
                                    stnof=stnof+stno.get(22)+"#";
                                    strtf=strtf+strt.get(22)+"#";


                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(22));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(22));
                                    }

                                    // Current total, or "" before any selection.
                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(22));
                                    }
                                    else{
                                        // Example: "650.0" plus 650 shows "1300.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(22));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br2=0;
                                    btnr2.setBackgroundResource(R.drawable.seatwhite);
                                    // Seat entry removal by pattern.
                                    stnof=stnof.replaceFirst(stno.get(22)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(22)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Matches only a text of exactly this number plus a comma.
                                    if(bookedseats.matches(stno.get(22)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(22)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(22))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(22),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(22)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "1300.0" minus 650 shows "650.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(22));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });

                    // Index 23 drives btnr3.
                    if(stst.get(23).equals("BOOKED")){
                        btnr3.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(23).equals("DISABLE")){
                        btnr3.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(23).equals("AVAILABLE")){
                        btnr3.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr3 with flag br3.
                    btnr3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(23).equals("AVAILABLE")){
                                // br3 = 0 leads to selection.
                                if(br3==0){
                                    br3=1;
                                    btnr3.setBackgroundResource(R.drawable.seatgreen);
                                    // stnof gains this seat; the Proceed check then passes.
                                    stnof=stnof+stno.get(23)+"#";
                                    strtf=strtf+strt.get(23)+"#";


                                    // txtBkd gains this seat's number.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(23));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(23));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(23));
                                    }
                                    else{
                                        // Example: "250" plus 250.75 shows "500.75".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(23));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br3=0;
                                    btnr3.setBackgroundResource(R.drawable.seatwhite);
                                    // Releasing removes one entry.
                                    stnof=stnof.replaceFirst(stno.get(23)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(23)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // False for multi-seat text.
                                    if(bookedseats.matches(stno.get(23)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(23)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(23))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(23),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(23)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "500.75" minus 250.75 shows "250.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(23));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });

                    // Index 24 drives btnr4.
                    if(stst.get(24).equals("BOOKED")){
                        btnr4.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(24).equals("DISABLE")){
                        btnr4.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(24).equals("AVAILABLE")){
                        btnr4.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr4 with flag br4.
                    btnr4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(24).equals("AVAILABLE")){
                                // br4 toggles with each accepted tap.
                                if(br4==0){
                                    br4=1;
                                    btnr4.setBackgroundResource(R.drawable.seatgreen);
                                    // The new entry goes after all earlier ones.
                                    stnof=stnof+stno.get(24)+"#";
                                    strtf=strtf+strt.get(24)+"#";


                                    // The seat list is extended by one item.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(24));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(24));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(24));
                                    }
                                    else{
                                        // Example: "900.0" plus 100 shows "1000.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(24));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br4=0;
                                    btnr4.setBackgroundResource(R.drawable.seatwhite);
                                    // The first matching entry is cut.
                                    stnof=stnof.replaceFirst(stno.get(24)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(24)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Comma-suffix case only.
                                    if(bookedseats.matches(stno.get(24)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(24)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(24))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(24),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(24)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "1000.0" minus 100 shows "900.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(24));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 25 drives btnr5.
                    if(stst.get(25).equals("BOOKED")){
                        btnr5.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(25).equals("DISABLE")){
                        btnr5.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(25).equals("AVAILABLE")){
                        btnr5.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr5 with flag br5.
                    btnr5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(25).equals("AVAILABLE")){
                                // br5 selects or releases this seat.
                                if(br5==0){
                                    br5=1;
                                    btnr5.setBackgroundResource(R.drawable.seatgreen);
                                    // One entry is added to each '#' string.
                                    stnof=stnof+stno.get(25)+"#";
                                    strtf=strtf+strt.get(25)+"#";


                                    // One seat number is added to the display list.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(25));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(25));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(25));
                                    }
                                    else{
                                        // Example: "100" plus 50 shows "150.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(25));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br5=0;
                                    btnr5.setBackgroundResource(R.drawable.seatwhite);
                                    // This seat's entry is removed from stnof.
                                    stnof=stnof.replaceFirst(stno.get(25)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(25)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Whole-text comma test.
                                    if(bookedseats.matches(stno.get(25)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(25)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(25))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(25),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(25)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "150.0" minus 50 shows "100.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(25));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 26 drives btnr6.
                    if(stst.get(26).equals("BOOKED")){
                        btnr6.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(26).equals("DISABLE")){
                        btnr6.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(26).equals("AVAILABLE")){
                        btnr6.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr6 with flag br6.
                    btnr6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(26).equals("AVAILABLE")){
                                // br6 is the selection flag for this seat.
                                if(br6==0){
                                    br6=1;
                                    btnr6.setBackgroundResource(R.drawable.seatgreen);
                                    // Appends this seat to stnof.
                                    stnof=stnof+stno.get(26)+"#";
                                    strtf=strtf+strt.get(26)+"#";


                                    // Appends this seat to the displayed list.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(26));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(26));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(26));
                                    }
                                    else{
                                        // Example: "350.0" plus 350 shows "700.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(26));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br6=0;
                                    btnr6.setBackgroundResource(R.drawable.seatwhite);
                                    // Removes this seat from stnof.
                                    stnof=stnof.replaceFirst(stno.get(26)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(26)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Sole-entry comma case.
                                    if(bookedseats.matches(stno.get(26)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(26)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(26))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(26),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(26)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "700.0" minus 350 shows "350.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(26));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });

                    // Index 27 drives btnr7.
                    if(stst.get(27).equals("BOOKED")){
                        btnr7.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(27).equals("DISABLE")){
                        btnr7.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(27).equals("AVAILABLE")){
                        btnr7.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr7 with flag br7.
                    btnr7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(27).equals("AVAILABLE")){
                                // br7 selects on 0 and releases on 1.
                                if(br7==0){
                                    br7=1;
                                    btnr7.setBackgroundResource(R.drawable.seatgreen);
                                    // This seat is added to the '#' lists.
                                    stnof=stnof+stno.get(27)+"#";
                                    strtf=strtf+strt.get(27)+"#";


                                    // The display list grows by one.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(27));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(27));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(27));
                                    }
                                    else{
                                        // Example: "0.0" plus 900 shows "900.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(27));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br7=0;
                                    btnr7.setBackgroundResource(R.drawable.seatwhite);
                                    // stnof drops this seat.
                                    stnof=stnof.replaceFirst(stno.get(27)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(27)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Whole-text comma case.
                                    if(bookedseats.matches(stno.get(27)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(27)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(27))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(27),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(27)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "900.0" minus 900 shows "0.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(27));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });

                    // Index 28 drives btnr8.
                    if(stst.get(28).equals("BOOKED")){
                        btnr8.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(28).equals("DISABLE")){
                        btnr8.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(28).equals("AVAILABLE")){
                        btnr8.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr8 with flag br8.
                    btnr8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(28).equals("AVAILABLE")){
                                // br8 selects or releases.
                                if(br8==0){
                                    br8=1;
                                    btnr8.setBackgroundResource(R.drawable.seatgreen);
                                    // This seat joins stnof.
                                    stnof=stnof+stno.get(28)+"#";
                                    strtf=strtf+strt.get(28)+"#";


                                    // This seat joins the displayed list.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(28));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(28));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(28));
                                    }
                                    else{
                                        // Example: "300" plus 300 shows "600.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(28));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br8=0;
                                    btnr8.setBackgroundResource(R.drawable.seatwhite);
                                    // Release cuts this seat's entry.
                                    stnof=stnof.replaceFirst(stno.get(28)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(28)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Comma-suffix sole-entry test.
                                    if(bookedseats.matches(stno.get(28)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(28)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(28))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(28),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(28)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "600.0" minus 300 shows "300.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(28));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 29 drives btnr9.
                    if(stst.get(29).equals("BOOKED")){
                        btnr9.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(29).equals("DISABLE")){
                        btnr9.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(29).equals("AVAILABLE")){
                        btnr9.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr9 with flag br9.
                    btnr9.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(29).equals("AVAILABLE")){
                                // br9 picks the path.
                                if(br9==0){
                                    br9=1;
                                    btnr9.setBackgroundResource(R.drawable.seatgreen);
                                    // Adds this seat's entry.
                                    stnof=stnof+stno.get(29)+"#";
                                    strtf=strtf+strt.get(29)+"#";


                                    // Adds this seat to the displayed list.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(29));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(29));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(29));
                                    }
                                    else{
                                        // Example: "1100.0" plus 400 shows "1500.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(29));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br9=0;
                                    btnr9.setBackgroundResource(R.drawable.seatwhite);
                                    // Removes this seat's entry.
                                    stnof=stnof.replaceFirst(stno.get(29)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(29)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Whole-text comma match.
                                    if(bookedseats.matches(stno.get(29)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(29)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(29))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(29),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(29)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "1500.0" minus 400 shows "1100.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(29));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 30 drives btnr10.
                    if(stst.get(30).equals("BOOKED")){
                        btnr10.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(30).equals("DISABLE")){
                        btnr10.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(30).equals("AVAILABLE")){
                        btnr10.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr10 with flag br10.
                    btnr10.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(30).equals("AVAILABLE")){
                                // br10 selects or releases.
                                if(br10==0){
                                    br10=1;
                                    btnr10.setBackgroundResource(R.drawable.seatgreen);
                                    // This seat is appended to stnof.
                                    stnof=stnof+stno.get(30)+"#";
                                    strtf=strtf+strt.get(30)+"#";


                                    // This seat is appended to the display list.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(30));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(30));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(30));
                                    }
                                    else{
                                        // Example: "500" plus 499.5 shows "999.5".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(30));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br10=0;
                                    btnr10.setBackgroundResource(R.drawable.seatwhite);
                                    // This seat's entry is cut from stnof.
                                    stnof=stnof.replaceFirst(stno.get(30)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(30)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Sole-entry comma case.
                                    if(bookedseats.matches(stno.get(30)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(30)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(30))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(30),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(30)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "999.5" minus 499.5 shows "500.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(30));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 31 drives btnr11.
                    if(stst.get(31).equals("BOOKED")){
                        btnr11.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(31).equals("DISABLE")){
                        btnr11.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(31).equals("AVAILABLE")){
                        btnr11.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr11 with flag br11.
                    btnr11.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(31).equals("AVAILABLE")){
                                // br11 picks the path.
                                if(br11==0){
                                    br11=1;
                                    btnr11.setBackgroundResource(R.drawable.seatgreen);
                                    // Appends to stnof.
                                    stnof=stnof+stno.get(31)+"#";
                                    strtf=strtf+strt.get(31)+"#";


                                    // Appends to txtBkd.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(31));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(31));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(31));
                                    }
                                    else{
                                        // Example: "1750.0" plus 250 shows "2000.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(31));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br11=0;
                                    btnr11.setBackgroundResource(R.drawable.seatwhite);
                                    // Removes from stnof.
                                    stnof=stnof.replaceFirst(stno.get(31)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(31)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Comma case.
                                    if(bookedseats.matches(stno.get(31)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(31)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(31))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(31),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(31)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "2000.0" minus 250 shows "1750.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(31));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 32 drives btnr12.
                    if(stst.get(32).equals("BOOKED")){
                        btnr12.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(32).equals("DISABLE")){
                        btnr12.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(32).equals("AVAILABLE")){
                        btnr12.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr12 with flag br12.
                    btnr12.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(32).equals("AVAILABLE")){
                                // br12 picks the path.
                                if(br12==0){
                                    br12=1;
                                    btnr12.setBackgroundResource(R.drawable.seatgreen);
                                    // Appends to stnof.
                                    stnof=stnof+stno.get(32)+"#";
                                    strtf=strtf+strt.get(32)+"#";


                                    // Appends to txtBkd.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(32));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(32));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(32));
                                    }
                                    else{
                                        // Example: "600.0" plus 600 shows "1200.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(32));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br12=0;
                                    btnr12.setBackgroundResource(R.drawable.seatwhite);
                                    // Removes from stnof.
                                    stnof=stnof.replaceFirst(stno.get(32)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(32)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Comma case.
                                    if(bookedseats.matches(stno.get(32)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(32)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(32))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(32),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(32)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "1200.0" minus 600 shows "600.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(32));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 33 drives btnr13.
                    if(stst.get(33).equals("BOOKED")){
                        btnr13.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(33).equals("DISABLE")){
                        btnr13.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(33).equals("AVAILABLE")){
                        btnr13.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr13 with flag br13.
                    btnr13.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(33).equals("AVAILABLE")){
                                // br13 picks the path.
                                if(br13==0){
                                    br13=1;
                                    btnr13.setBackgroundResource(R.drawable.seatgreen);
                                    // Appends to stnof.
                                    stnof=stnof+stno.get(33)+"#";
                                    strtf=strtf+strt.get(33)+"#";


                                    // Appends to txtBkd.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(33));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(33));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(33));
                                    }
                                    else{
                                        // Example: "45" plus 55 shows "100.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(33));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br13=0;
                                    btnr13.setBackgroundResource(R.drawable.seatwhite);
                                    // Removes from stnof.
                                    stnof=stnof.replaceFirst(stno.get(33)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(33)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Comma case.
                                    if(bookedseats.matches(stno.get(33)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(33)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(33))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(33),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(33)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "100.0" minus 55 shows "45.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(33));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 34 drives btnr14.
                    if(stst.get(34).equals("BOOKED")){
                        btnr14.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(34).equals("DISABLE")){
                        btnr14.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(34).equals("AVAILABLE")){
                        btnr14.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr14 with flag br14.
                    btnr14.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(34).equals("AVAILABLE")){
                                // br14 picks the path.
                                if(br14==0){
                                    br14=1;
                                    btnr14.setBackgroundResource(R.drawable.seatgreen);
                                    // Appends to stnof.
                                    stnof=stnof+stno.get(34)+"#";
                                    strtf=strtf+strt.get(34)+"#";


                                    // Appends to txtBkd.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(34));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(34));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(34));
                                    }
                                    else{
                                        // Example: "2500.0" plus 500 shows "3000.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(34));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br14=0;
                                    btnr14.setBackgroundResource(R.drawable.seatwhite);
                                    // Removes from stnof.
                                    stnof=stnof.replaceFirst(stno.get(34)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(34)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Comma case.
                                    if(bookedseats.matches(stno.get(34)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(34)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(34))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(34),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(34)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "3000.0" minus 500 shows "2500.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(34));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 35 drives btnr15.
                    if(stst.get(35).equals("BOOKED")){
                        btnr15.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(35).equals("DISABLE")){
                        btnr15.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(35).equals("AVAILABLE")){
                        btnr15.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr15 with flag br15.
                    btnr15.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(35).equals("AVAILABLE")){
                                // br15 picks the path.
                                if(br15==0){
                                    br15=1;
                                    btnr15.setBackgroundResource(R.drawable.seatgreen);
                                    // Appends to stnof.
                                    stnof=stnof+stno.get(35)+"#";
                                    strtf=strtf+strt.get(35)+"#";


                                    // Appends to txtBkd.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(35));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(35));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(35));
                                    }
                                    else{
                                        // Example: "720.0" plus 80 shows "800.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(35));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br15=0;
                                    btnr15.setBackgroundResource(R.drawable.seatwhite);
                                    // Removes from stnof.
                                    stnof=stnof.replaceFirst(stno.get(35)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(35)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Comma case.
                                    if(bookedseats.matches(stno.get(35)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(35)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(35))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(35),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(35)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "800.0" minus 80 shows "720.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(35));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 36 drives btnr16.
                    if(stst.get(36).equals("BOOKED")){
                        btnr16.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(36).equals("DISABLE")){
                        btnr16.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(36).equals("AVAILABLE")){
                        btnr16.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr16 with flag br16.
                    btnr16.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(36).equals("AVAILABLE")){
                                // br16 picks the path.
                                if(br16==0){
                                    br16=1;
                                    btnr16.setBackgroundResource(R.drawable.seatgreen);
                                    // Appends to stnof.
                                    stnof=stnof+stno.get(36)+"#";
                                    strtf=strtf+strt.get(36)+"#";


                                    // Appends to txtBkd.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(36));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(36));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(36));
                                    }
                                    else{
                                        // Example: "150" plus 150 shows "300.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(36));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br16=0;
                                    btnr16.setBackgroundResource(R.drawable.seatwhite);
                                    // Removes from stnof.
                                    stnof=stnof.replaceFirst(stno.get(36)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(36)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Comma case.
                                    if(bookedseats.matches(stno.get(36)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(36)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(36))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(36),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(36)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "300.0" minus 150 shows "150.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(36));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 37 drives btnr17.
                    if(stst.get(37).equals("BOOKED")){
                        btnr17.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(37).equals("DISABLE")){
                        btnr17.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(37).equals("AVAILABLE")){
                        btnr17.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr17 with flag br17.
                    btnr17.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(37).equals("AVAILABLE")){
                                // br17 picks the path.
                                if(br17==0){
                                    br17=1;
                                    btnr17.setBackgroundResource(R.drawable.seatgreen);
                                    // Appends to stnof.
                                    stnof=stnof+stno.get(37)+"#";
                                    strtf=strtf+strt.get(37)+"#";


                                    // Appends to txtBkd.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(37));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(37));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(37));
                                    }
                                    else{
                                        // Example: "5000.0" plus 5000 shows "10000.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(37));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br17=0;
                                    btnr17.setBackgroundResource(R.drawable.seatwhite);
                                    // Removes from stnof.
                                    stnof=stnof.replaceFirst(stno.get(37)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(37)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Comma case.
                                    if(bookedseats.matches(stno.get(37)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(37)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(37))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(37),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(37)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "10000.0" minus 5000 shows "5000.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(37));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 38 drives btnr18.
                    if(stst.get(38).equals("BOOKED")){
                        btnr18.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(38).equals("DISABLE")){
                        btnr18.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(38).equals("AVAILABLE")){
                        btnr18.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr18 with flag br18.
                    btnr18.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(38).equals("AVAILABLE")){
                                // br18 picks the path.
                                if(br18==0){
                                    br18=1;
                                    btnr18.setBackgroundResource(R.drawable.seatgreen);
                                    // Appends to stnof.
                                    stnof=stnof+stno.get(38)+"#";
                                    strtf=strtf+strt.get(38)+"#";


                                    // Appends to txtBkd.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(38));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(38));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(38));
                                    }
                                    else{
                                        // Example: "9999999.0" plus 1 shows "1.0E7", the exponent
                                        // form that Double.toString uses from ten million up.
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(38));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br18=0;
                                    btnr18.setBackgroundResource(R.drawable.seatwhite);
                                    // Removes from stnof.
                                    stnof=stnof.replaceFirst(stno.get(38)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(38)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Comma case.
                                    if(bookedseats.matches(stno.get(38)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(38)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(38))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(38),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(38)+" "," ").trim();
                                    // Releasing the last seat listed: " A1 S19 " with S19 removed
                                    // becomes " A1 ", which trims to "A1".
                                    txtBkd.setText(seats2);
                                    // Example: "1.0E7" minus 1 shows "9999999.0"; parseDouble
                                    // accepts the exponent form.
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(38));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 39 drives btnr19.
                    if(stst.get(39).equals("BOOKED")){
                        btnr19.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(39).equals("DISABLE")){
                        btnr19.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(39).equals("AVAILABLE")){
                        btnr19.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr19 with flag br19.
                    btnr19.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(39).equals("AVAILABLE")){
                                // br19 picks the path.
                                if(br19==0){
                                    br19=1;
                                    btnr19.setBackgroundResource(R.drawable.seatgreen);
                                    // Appends to stnof.
                                    stnof=stnof+stno.get(39)+"#";
                                    strtf=strtf+strt.get(39)+"#";


                                    // Appends to txtBkd.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(39));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(39));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(39));
                                    }
                                    else{
                                        // Example: "330.0" plus 330 shows "660.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(39));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br19=0;
                                    btnr19.setBackgroundResource(R.drawable.seatwhite);
                                    // Removes from stnof.
                                    stnof=stnof.replaceFirst(stno.get(39)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(39)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Comma case.
                                    if(bookedseats.matches(stno.get(39)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(39)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(39))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(39),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(39)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "660.0" minus 330 shows "330.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(39));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });
                    // Index 40, the last one read, drives btnr20. Entries after index 40 in the
                    // response are parsed into the lists but drive no button.
                    if(stst.get(40).equals("BOOKED")){
                        btnr20.setBackgroundResource(R.drawable.seatred);
                    }else if(stst.get(40).equals("DISABLE")){
                        btnr20.setBackgroundResource(R.drawable.seatgrey);
                    }else if(stst.get(40).equals("AVAILABLE")){
                        btnr20.setBackgroundResource(R.drawable.seatwhite);
                    }
                    // Handler for btnr20 with flag br20.
                    btnr20.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("VVV"+stnof+"="+strtf);
                            if(stst.get(40).equals("AVAILABLE")){
                                // br20 picks the path.
                                if(br20==0){
                                    br20=1;
                                    btnr20.setBackgroundResource(R.drawable.seatgreen);
                                    // Appends to stnof.
                                    stnof=stnof+stno.get(40)+"#";
                                    strtf=strtf+strt.get(40)+"#";


                                    // Appends to txtBkd.
                                    String bookedseats=txtBkd.getText().toString();
                                    if(bookedseats.equals("")){
                                        txtBkd.setText(stno.get(40));
                                    }
                                    else{
                                        txtBkd.setText(bookedseats+" "+stno.get(40));
                                    }

                                    String prcrsno=txtPrc.getText().toString();
                                    if(prcrsno.equals("")){
                                        txtPrc.setText(strt.get(40));
                                    }
                                    else{
                                        // Example: "1000.0" plus 1000 shows "2000.0".
                                        double totamt=Double.parseDouble(prcrsno)+Double.parseDouble(strt.get(40));
                                        txtPrc.setText(""+totamt);
                                    }
                                }
                                else{
                                    br20=0;
                                    btnr20.setBackgroundResource(R.drawable.seatwhite);
                                    // Removes from stnof.
                                    stnof=stnof.replaceFirst(stno.get(40)+"#","");
                                    strtf=("#"+strtf).replaceFirst("#"+strt.get(40)+"#","#").substring(1);


                                    String bookedseats=txtBkd.getText().toString();


                                    // Comma case.
                                    if(bookedseats.matches(stno.get(40)+",")){
                                        bookedseats=bookedseats.replaceFirst(stno.get(40)+",","");
                                        txtBkd.setText(bookedseats);
                                    }
                                    else if(bookedseats.matches(stno.get(40))){
                                        bookedseats=bookedseats.replaceFirst(stno.get(40),"");
                                        txtBkd.setText(bookedseats);
                                    }

                                    String seats2=(" "+bookedseats+" ").replaceFirst(" "+stno.get(40)+" "," ").trim();
                                    txtBkd.setText(seats2);

                                    // Example: "2000.0" minus 1000 shows "1000.0".
                                    double totamt=Double.parseDouble(txtPrc.getText().toString())-Double.parseDouble(strt.get(40));
                                    txtPrc.setText(""+totamt);
                                }
                            }
                        }
                    });

                }
            }else{
                // Only a null result, meaning the call failed, reaches this toast. A response that
                // fails to parse ends silently above.
                Toast.makeText(BusBookStepTwo.this,R.string.server_unreachable,Toast.LENGTH_LONG).show();
            }

        }
    }

    // Looks up the user's wallet balance, then hands the booking details to the next booking step.
    private class GetWalletBalanceWithSOAP extends AsyncTask<Void, Void, String> {
        /**
         * The dialog is created with the task, so each Proceed tap has its own dialog.
         */
        private ProgressDialog pd = new ProgressDialog(BusBookStepTwo.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd.setMessage("Loading...");
            // This dialog keeps the default cancelable setting, unlike the seat dialog, so Back
            // can close it while the call runs; the task itself continues.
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

                // The user id is sent untrimmed here, while GetSeatDetails trims it.
                request.addProperty("userId", sharedPreferences.getString("id","-"));

                // SOAP 1.1 envelope, with no implicitTypes setting, unlike the seat request.
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE androidHttpTransport = new HttpTransportSE(host);
                // debug must be on for responseDump to hold the raw reply read below.
                androidHttpTransport.debug = true;
                androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

                androidHttpTransport.call(SOAP_ACTION, envelope);
                // The raw envelope text is parsed with DOM in onPostExecute.
                soapResponseString = androidHttpTransport.responseDump;

            }
            catch(Exception exception)
            {
                // Any network or SOAP failure yields null, so onPostExecute only closes the dialog,
                // shows a toast and the screen stays open.
                soapResponseString=null;
            }
            return soapResponseString;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is closed before the result is examined.
            pd.setMessage(result);
            pd.show();
            pd.hide();
            pd.dismiss();
            if (result!=null) {
                // Any exception raised inside this block is swallowed below: no message appears
                // and the screen stays open.
                try {
                    Document doc = getDomElement(result); // getting DOM element
                    if (doc!=null) {
                        // Each wb element is read, and the loop keeps the wBalance of the last
                        // one. With no wb element the balance passed on is "".
                        NodeList nl = doc.getElementsByTagName("wb");
                        String walletbalance="";
                        for (int i = 0; i < nl.getLength(); i++) {
                            Element e = (Element) nl.item(i);

                            walletbalance=getValue(e, "wBalance");

                        }// end for loop

                        // Cuts the trailing '#' from both strings: "A1#A2#" becomes "A1#A2". This
                        // relies on stnof being non-empty, which the Proceed check ensures; on ""
                        // substring(0, -1) would throw and the catch below would hide it.
                        stnof=stnof.substring(0,stnof.length() - 1);
                        strtf=strtf.substring(0,strtf.length() - 1);
                        // Splitting "A1#A2" gives 2 entries, so totrw is "2"; a single seat "A1"
                        // gives "1".
                        String arr[] = stnof.split("#");
                        totrw=arr.length+"";

                        // The id read here is the same one sent in the wallet request.
                        usrid=sharedPreferences.getString("id","-");
                        jrndts=datesaver.getString("ActDt","-");

                        // A fallback for a missing ActDt: today's date in the yyyy-MM-dd form the
                        // seat request used.
                        if(jrndts.equals("-"))
                        {
                            final Calendar c = Calendar.getInstance();
                            int mYear = c.get(Calendar.YEAR);
                            int mMonth = c.get(Calendar.MONTH);
                            int mDay = c.get(Calendar.DAY_OF_MONTH);
                            jrndts=formatDate2(mYear,mMonth,mDay);
                        }

                        // The total exactly as shown, e.g. "500" for one first-selected seat or
                        // "850.0" after any sum.
                        String amt=txtPrc.getText().toString();

                        // Every value the next step needs travels as a String extra; the keys
                        // below are the names BusBookStepThree must read.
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
                        // Wallet balance text from the response, not checked here against the
                        // total.
                        it.putExtra("wallamt",walletbalance);

                        // finish removes this screen from the back stack, so returning from step
                        // three does not come back to this seat map.
                        startActivity(it);
                        finish();
                    }
                }
                catch(Exception ex)
                {
                }
            }else{
                // Shown when the wallet call failed; the selection stays as it was, so Proceed can
                // be tried again.
                Toast.makeText(BusBookStepTwo.this,R.string.server_unreachable,Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Parses a raw response string into a DOM Document using a default factory, which is not
     * namespace-aware, so getElementsByTagName compares against tag names exactly as written,
     * prefix included. It logs and returns null on configuration, SAX or I/O errors. Callers check
     * their string for null first, because xml.getBytes would throw on null.
     */
    public Document getDomElement(String xml){
        Document doc = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            // getBytes uses the platform default charset, which is UTF-8 on Android; the parser
            // then honours the encoding named in the XML declaration, if there is one.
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
     * Returns the text of the first element named str anywhere below item, in document order. When
     * none exists, n.item(0) is null and getElementValue turns that into "".
     */
    public String getValue(Element item, String str) {
        NodeList n = item.getElementsByTagName(str);
        return this.getElementValue(n.item(0));
    }
    /**
     * Returns the value of the first direct child that is a plain text node. CDATA sections are a
     * different node type, and child elements and comments are skipped too, so such content, an
     * empty element or a null node all give "".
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
     * Builds the display date in the pattern dd-MMM-yyyy, with the default locale's month
     * abbreviation. month is zero-based, as Calendar.set expects and as Calendar.get(MONTH) and
     * DatePicker supply. setTimeInMillis(0) fixes the time-of-day fields so only the date varies.
     * Calendar is lenient by default, so month 12 rolls over into the first month of the following
     * year.
     */
    public static String formatDate(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date chosenDate = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String formattedDate = df.format(chosenDate);
        return formattedDate;
    }
    /**
     * The same construction with the pattern yyyy-MM-dd. This form is stored as ActDt, sent as
     * journeyDate and passed on as jrndts.
     */
    public static String formatDate2(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(0);
        c.set(year, month, day);
        Date chosenDate = c.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(chosenDate);
        return formattedDate;
    }
    /**
     * Left empty so the Back key does nothing; the header (to MainMenu) and Proceed are the ways
     * off this screen.
     */
    @Override
    public void onBackPressed() {

    }
}
