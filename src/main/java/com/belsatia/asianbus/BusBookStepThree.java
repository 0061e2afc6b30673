/*
 * Final booking screen: it takes the trip details passed from the previous step and sends a
 * BookTicket SOAP call. On success it sends an UpdateBooking call that attaches the customer's
 * name, mobile and ticket number. Each call runs in its own AsyncTask, and the tasks read the
 * activity's string fields, which onCreate and the callbacks fill before a task starts. Replies
 * are taken as raw XML, parsed by getDomElement and read from dtRes rows through getValue. While
 * the customer form is open the booking id waits in the BkngId preferences; a type 2 user's next
 * visit cancels it, and a successful UpdateBooking removes it.
 */
package com.belsatia.asianbus;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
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

public class BusBookStepThree extends AppCompatActivity {
    /**
     * sharedPreferences holds the logged-in user's details such as userTypeId, full name and
     * mobile; bkngids holds at most one pending booking id under the key bookingid.
     */
    SharedPreferences sharedPreferences,bkngids;
    /**
     * SOAP endpoint URL, read from a string resource in onCreate and given to every
     * HttpTransportSE below.
     */
    String host="";
    /**
     * Trip and payment values copied from the launching intent's extras; they stay empty strings
     * when no extras were sent, and CallBookTickets sends them as they are.
     */
    String usrid="",busNo="",routefrom="",routeto="",jrndts="",totrw="",stnof="",strtf="",totamt="",wallamt="";
    /**
     * bkngid is the cMsg text from the BookTicket reply, which is the booking id on success and
     * the failure reason otherwise; the other three are set just before UpdateBooking runs and are
     * sent with it.
     */
    String bkngid="",csName="",csMobile="",ticketNo="";
    /**
     * Booking id read back from the BkngId preferences, "-" when none is stored; only
     * CancelBooking sends it.
     */
    String bookingid="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_book_step_three);
        host = getString(R.string.host);
        sharedPreferences = getSharedPreferences("UserDetails",Context.MODE_PRIVATE);
        bkngids = getSharedPreferences("BkngId",Context.MODE_PRIVATE);

        Bundle extras=getIntent().getExtras();
        if(extras!=null){
            usrid =extras.getString("usrid");
            busNo =extras.getString("busNo");
            routefrom =extras.getString("routefrom");
            routeto =extras.getString("routeto");
            jrndts =extras.getString("jrndts");
            totrw =extras.getString("totrw");
            stnof =extras.getString("stnof");
            strtf =extras.getString("strtf");
            totamt =extras.getString("totamt");
            wallamt =extras.getString("wallamt");
        }

        bookingid = bkngids.getString("bookingid","-");


        String userTypeId = sharedPreferences.getString("userTypeId","-");
        System.out.println("USRTPID::"+userTypeId);

        // A type 2 user with a booking id left over from an earlier visit gets it cancelled; this
        // task runs alongside the booking call below, not before it, since both go to the thread
        // pool.
        if(userTypeId.equals("2") && !bookingid.equals("-")) {
            CancelBooking cancelBooking = new CancelBooking();
            cancelBooking.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // Type 3 users pay from their wallet, so the fare is checked against the wallet amount
        // first; an empty wallet amount is read as 0.
        if(userTypeId.equals("3")) {
            double totalFare = Double.parseDouble(totamt);
            double walletAmount = Double.parseDouble(wallamt.equals("") ? "0" : wallamt);
            System.out.println(totalFare+"<MCD>"+walletAmount);
            // Equal amounts count as insufficient: a fare of 500 with a wallet of 500 gives a
            // compare result of 0 and shows this dialog, while a wallet of 500.5 gives -1 and
            // books.
            if(Double.compare(totalFare,walletAmount)>=0){
                AlertDialog.Builder builder = new AlertDialog.Builder(BusBookStepThree.this);
                builder.setCancelable(false);
                builder.setTitle("Insufficient Fund");
                builder.setMessage("You have insufficient fund in your wallet. Please add amount to the wallet and proceed.");
                // The dialog cannot be cancelled, so this button is the only way out: it opens the
                // wallet screen and closes this one.
                builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent=new Intent(BusBookStepThree.this,ShowWalletInfo.class);
                        startActivity(intent);
                        finish();
                    }
                });

                builder.show();
            }else{
                System.out.println("Called in If");
                CallBookTickets callBookTickets = new CallBookTickets();
                callBookTickets.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        }else{
            // Users of any other type book without a wallet check.
            System.out.println("Called in Else");
            CallBookTickets callBookTickets = new CallBookTickets();
            callBookTickets.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }


    }


    /**
     * Parses the raw SOAP reply text into a DOM and returns null after logging on any parse or
     * configuration error; the text is turned into bytes with the platform's default charset.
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
     * Returns the text of the first descendant of item named str through getElementValue, or ""
     * when there is no such element.
     */
    public String getValue(Element item, String str) {
        NodeList n = item.getElementsByTagName(str);
        return this.getElementValue(n.item(0));
    }


    /**
     * Walks the node's children and returns the value of the first text child; a null node, a
     * childless node or one with only element children gives "". For <C1>1</C1> it returns "1".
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

    /**
     * Sends BookTicket built from the trip fields, then, by the returned status, shows a failure
     * dialog, saves the booking at once for a type 3 user, or asks other users for customer
     * details before saving.
     */
    private class CallBookTickets extends AsyncTask<Void, Void, String> {
        /**
         * Created with the task, so each task shows and dismisses its own progress dialog.
         */
        private ProgressDialog pd=new ProgressDialog(BusBookStepThree.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd.setMessage("Waiting...");
            pd.show();

        }


        @Override
        protected String doInBackground(Void... params) {
            String bookTicket=null;

            try {
                // The namespace and method name here pair with the SOAP action string passed to
                // ht.call below.
                SoapObject request = new SoapObject("http://tempuri.org/","BookTicket");

                request.addProperty("userId",usrid);
                request.addProperty("busNo",busNo);
                request.addProperty("routeFrom",routefrom);
                request.addProperty("routeTo",routeto);
                request.addProperty("journeyDate",jrndts);
                request.addProperty("totalRows",totrw);
                request.addProperty("seatNo",stnof);
                request.addProperty("seatRate",strtf);

                System.out.println("DeltaData: :"+usrid+":"+busNo+":"+routefrom+":"+routeto+":"+jrndts+":"+totrw+":"+stnof+":"+strtf);
                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                // Switches ksoap2 to its .NET encoding mode for the request.
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE ht=new HttpTransportSE(host);
                // Debug mode is what makes ksoap2 keep the raw reply text in responseDump, which
                // is read here instead of the parsed envelope.
                ht.debug=true;

                ht.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

                ht.call("http://tempuri.org/BookTicket", envelope);
                bookTicket = ht.responseDump;

            } catch (Exception e) {
                e.printStackTrace();
            }

            return bookTicket;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            pd.setMessage(result);
            pd.show();
            pd.hide();
            pd.dismiss();
            System.out.println("Bad Res::: "+result);
            if(result!=null){
                Document doc = getDomElement(result);

                if(doc!=null){
                    String c1="";
                    // With several dtRes rows only the last row's C1 and cMsg survive the loop;
                    // with none, c1 stays "" and bkngid keeps its earlier value.
                    NodeList Info = doc.getElementsByTagName("dtRes");
                    for (int i = 0; i < Info.getLength(); i++) {
                        Element e = (Element) Info.item(i);

                        c1 = getValue(e,"C1");//Status
                        bkngid = getValue(e,"cMsg");
                    }

                    System.out.println("DummyBkngId::"+bkngid);

                    // Status "0" marks a failed booking and cMsg holds the reason, shown as the
                    // message; any other status takes the success path.
                    if(c1.equals("0")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(BusBookStepThree.this);
                        builder.setCancelable(false);
                        builder.setTitle("Booking Failed");
                        builder.setMessage(bkngid);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Leaving the failure dialog returns the user to the first booking
                                // step.
                                Intent intent=new Intent(BusBookStepThree.this,BusBookStepOne.class);
                                startActivity(intent);
                                finish();
                            }
                        });

                        builder.show();
                    }else {
                        String userTypeId = sharedPreferences.getString("userTypeId","-");
                        // Type 3 users book for themselves, so their stored full name and mobile
                        // fill the customer fields and the ticket number is "-"; UpdateBooking
                        // starts at once and the id is never stored for cancelling.
                        if(userTypeId.equals("3")){
                            csName = sharedPreferences.getString("userFullName","-");
                            csMobile = sharedPreferences.getString("mobileNo","-");
                            ticketNo = "-";
                            UpdateBooking updateBooking = new UpdateBooking();
                            updateBooking.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }else {
                            // Other users type the customer's name, mobile and ticket number into
                            // a custom dialog that cannot be cancelled; its own OK button, not a
                            // dialog button, sends them.
                            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            View view = inflater.inflate(R.layout.dialoglyt, null, false);

                            Button okbtn = view.findViewById(R.id.btnOk);
                            final EditText name = view.findViewById(R.id.name);
                            final EditText mobilenumber = view.findViewById(R.id.mobilenumber);
                            final EditText ticketno = view.findViewById(R.id.ticketno);
                            AlertDialog.Builder builder = new AlertDialog.Builder(BusBookStepThree.this);
                            builder.setCancelable(false);
                            builder.setView(view);

                            final AlertDialog dialog = builder.create();
                            dialog.setCancelable(false);
                            // Left here until the customer form is sent, so the next booking cancels it.
                            bkngids.edit().putString("bookingid",bkngid).commit();

                            okbtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The typed values are copied into the activity fields before
                                    // the task starts, because doInBackground reads them from
                                    // there rather than from the views.
                                    csName = name.getText().toString();
                                    csMobile = mobilenumber.getText().toString();
                                    ticketNo = ticketno.getText().toString();
                                    UpdateBooking updateBooking = new UpdateBooking();
                                    updateBooking.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        }
                    }
                }
            }else{
                // A null result means the request threw, so the user is told the server is
                // unreachable and sent back to step one.
                Toast.makeText(BusBookStepThree.this,R.string.server_unreachable,Toast.LENGTH_LONG).show();
                Intent intent=new Intent(BusBookStepThree.this,BusBookStepOne.class);
                startActivity(intent);
                finish();
            }
        }

    }

    /**
     * Sends the booking id with the customer details; on status "1" it removes the stored booking
     * id, and either way it then moves on to the main menu.
     */
    private class UpdateBooking extends AsyncTask<Void, Void, String> {
        private ProgressDialog pd=new ProgressDialog(BusBookStepThree.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd.setMessage("Waiting...");
            pd.show();

        }


        @Override
        protected String doInBackground(Void... params) {
            String response=null;

            try {
                SoapObject request = new SoapObject("http://tempuri.org/","UpdateBooking");

                // bkngid comes from the BookTicket reply, so this task follows a CallBookTickets
                // run that did not report status "0".
                request.addProperty("bookingId",bkngid);
                request.addProperty("csName",csName);
                request.addProperty("csMobile",csMobile);
                request.addProperty("ticketNo",ticketNo);

                System.out.println("bkngif::"+bkngid+"::"+csName+"::"+csMobile+"::"+ticketNo);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE ht=new HttpTransportSE(host);
                ht.debug=true;

                ht.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

                ht.call("http://tempuri.org/UpdateBooking", envelope);
                response = ht.responseDump;

            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            pd.setMessage(result);
            pd.show();
            pd.hide();
            pd.dismiss();
            // Declared outside the null checks so that a failed call, an unparsable reply or a
            // reply without dtRes rows all leave it "" and lead to the not-saved message.
            String c1="";
            if(result!=null){
                Document doc = getDomElement(result);
                if(doc!=null){
                    NodeList Info = doc.getElementsByTagName("dtRes");
                    for (int i = 0; i < Info.getLength(); i++) {
                        Element e = (Element) Info.item(i);

                        c1 = getValue(e,"C1");//Status
                    }
                }
            }
            if(c1.equals("1")){
                // With the id removed, the next visit by a type 2 user sends no CancelBooking for
                // this booking.
                bkngids.edit().remove("bookingid").commit();
                Toast.makeText(BusBookStepThree.this,"Ticket Booked ",Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(BusBookStepThree.this,"Booking details not saved",Toast.LENGTH_LONG).show();
            }

            // Reached on success and failure alike, closing this screen.
            Intent intent=new Intent(BusBookStepThree.this,MainMenu.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Cancels the booking whose id was read from the BkngId preferences and shows the returned
     * status as a toast; it leaves the stored id in place.
     */
    private class CancelBooking extends AsyncTask<Void, Void, String> {
        private ProgressDialog pd=new ProgressDialog(BusBookStepThree.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd.setMessage("Waiting...");
            pd.show();

        }


        @Override
        protected String doInBackground(Void... params) {
            String response=null;

            try {
                SoapObject request = new SoapObject("http://tempuri.org/","CancelBooking");

                // Sends bookingid, the stored id, not bkngid from this visit's booking.
                request.addProperty("bookingId",bookingid);

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet = true;
                envelope.setOutputSoapObject(request);

                HttpTransportSE ht=new HttpTransportSE(host);
                ht.debug=true;

                ht.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

                ht.call("http://tempuri.org/CancelBooking", envelope);
                response = ht.responseDump;

            } catch (Exception e) {
                e.printStackTrace();
            }

            return response;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            pd.setMessage(result);
            pd.show();
            pd.hide();
            pd.dismiss();
            // A null or unparsable reply shows no message at all.
            if(result!=null){
                Document doc = getDomElement(result);

                if(doc!=null){
                    String c1="";
                    NodeList Info = doc.getElementsByTagName("dtRes");
                    for (int i = 0; i < Info.getLength(); i++) {
                        Element e = (Element) Info.item(i);

                        c1 = getValue(e,"C1");//Status
                    }

                    Toast.makeText(BusBookStepThree.this,""+c1,Toast.LENGTH_LONG).show();

                }


            }
        }

    }

    /**
     * Empty body, so pressing back does nothing and the user leaves only through the dialogs and
     * tasks above.
     */
    @Override
    public void onBackPressed() {

    }


}
