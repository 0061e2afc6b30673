/*
 * Fetches the stored user's booking history from a SOAP "GetBookingHistory" service on a
 * background thread and lists it. Each bookingHistory element in the raw XML reply contributes
 * five values, which are joined with '#' per field and then split into five parallel arrays.
 * generateData turns those arrays into HistoryBk rows for HistoryAdapter. Tapping a row opens
 * ViewHistoryDetails with that row's booking id. The header tap and the back key both go to
 * MainMenu.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.belsatia.asianbus.adapter.HistoryAdapter;
import com.belsatia.asianbus.model.HistoryBk;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;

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

public class ViewHistory extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    String host="";
    ListView listview;
    LinearLayout header;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_history);

        host=getString(R.string.host);

        // This is the store UserProfile writes, and doInBackground reads its "id" entry.
        sharedPreferences=getSharedPreferences("UserDetails", Context.MODE_PRIVATE);
        listview=findViewById(R.id.listview);

        GetBookingHistory getBookingHistory=new GetBookingHistory();
        // The request starts straight away on a pool thread, and its result fills the list later
        // through showListView on the UI thread.
        getBookingHistory.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        header=findViewById(R.id.header);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(ViewHistory.this, MainMenu.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * The arrays are parallel, so index i across all five describes one booking.
     */
    public void showListView(final String[] ids, String[] jd, String[] routeFrom, String[] routeTo, String[] ticketNo)
    {
        System.out.println("Seq............1");

        final HistoryAdapter customAdapter=new HistoryAdapter(getApplicationContext(), generateData(ids,jd,routeFrom,routeTo,ticketNo));
        listview.setAdapter(customAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(ViewHistory.this, ViewHistoryDetails.class);
                // The booking id comes from the adapter for the tapped position and is sent as the
                // "bookingId" extra.
                intent.putExtra("bookingId", customAdapter.getBookingId(position));
                startActivity(intent);
                finish();
            }
        });
    }
    private ArrayList<HistoryBk> generateData(String[] ids, String[] jd, String[] routeFrom, String[] routeTo, String[] ticketNo)
    {
        ArrayList<HistoryBk> historyBks=new ArrayList<HistoryBk>();
        // ids.length drives the loop, so every other array must be at least that long.
        for(int i=0;i<ids.length;i++)
        {
            historyBks.add(new HistoryBk(ids[i],jd[i],routeFrom[i],routeTo[i],ticketNo[i]));
        }
        return historyBks;
    }

    private class GetBookingHistory extends AsyncTask<Void, Void, String> {
        private ProgressDialog pd = new ProgressDialog(ViewHistory.this);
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
                String SOAP_ACTION = "http://tempuri.org/GetBookingHistory";
                String OPERATION_NAME = "GetBookingHistory";

                SoapObject request = new SoapObject("http://tempuri.org/",OPERATION_NAME);
                // If no id has been stored, "-" is sent as the userId.
                request.addProperty("userId",sharedPreferences.getString("id","-"));

                SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
                envelope.dotNet=true;
                envelope.setOutputSoapObject(request);
                HttpTransportSE ht1 = new HttpTransportSE(host);
                // Debug mode keeps the raw reply in responseDump, which the task returns for DOM
                // parsing.
                ht1.debug=true;
                ht1.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");

                ht1.call(SOAP_ACTION, envelope);
                resul = ht1.responseDump;

            } catch (Exception e) {
                // Any failure leaves resul null, which produces the server-unreachable toast.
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
            if(result!=null){
                Document doc=getDomElement(result);
                if(doc!=null) {
                    NodeList nodeList = doc.getElementsByTagName("bookingHistory");
                    // Each value is appended with a trailing '#'. For example, two bookings with
                    // ids 7 and 9 build "7#9#", and splitting gives ["7","9"].
                    String id="";
                    String jd="";
                    String routeFrom="";
                    String routeTo="";
                    String ticketNo="";
                    for (int i=0;i<nodeList.getLength();i++)
                    {
                        Element e = (Element) nodeList.item(i);
                        id+=getValue(e, "id")+"#";
                        jd+=getValue(e, "jDate")+"#";
                        routeFrom+=getValue(e, "routeFrom")+"#";
                        routeTo+=getValue(e, "routeTo")+"#";
                        ticketNo+=getValue(e, "ticketNo")+"#";
                    }
                    // The guard is needed because "".split("#") returns [""], which has length 1.
                    // Without it, zero bookings would produce one blank row. With it, ids is empty
                    // and so is the list.
                    String[] ids=id.isEmpty()?new String[0]:id.split("#");
                    // A split with no limit drops trailing empty strings. For example, "a##" gives
                    // ["a"].
                    String[] jds=jd.split("#");
                    String[] froms=routeFrom.split("#");
                    String[] tos=routeTo.split("#");
                    // A limit of -1 keeps trailing empty entries. For example, "T1##" gives
                    // ["T1","",""].
                    String[] tickets=ticketNo.split("#",-1);

                    // This is reached only when parsing succeeds. A non-null reply that fails to
                    // parse leaves the list empty and shows no message.
                    showListView(ids,jds,froms,tos,tickets);
                }
            }else{
                Toast.makeText(ViewHistory.this,R.string.server_unreachable,Toast.LENGTH_LONG).show();
            }

        }
    }


    //XML Handling
    public Document getDomElement(String xml) {
        Document doc = null;
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // With this feature set, a reply containing a DOCTYPE fails to parse. If the parser
            // does not support the feature, parsing continues without it.
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
        try {
            DocumentBuilder db = dbf.newDocumentBuilder();
            // The response text is re-encoded with the platform default charset before parsing.
            doc = db.parse(new ByteArrayInputStream(xml.getBytes()));

        }

        catch (ParserConfigurationException e) {
            // Each parse error is logged and null is returned, and the caller then skips building
            // the list.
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
        // The first descendant with the given tag is used. A missing tag passes null on and yields
        // "".
        NodeList n = item.getElementsByTagName(str);
        return this.getElementValue(n.item(0));
    }

    public final String getElementValue(Node elem)
    {
        Node child;
        // Only the first direct text child is returned. For example, <routeTo>X</routeTo> gives
        // "X", and an empty element gives "".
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

    @Override
    public void onBackPressed()
    {
        // Back goes to MainMenu and finishes this screen, the same as a header tap.
        Intent intent = new Intent(ViewHistory.this,MainMenu.class);
        startActivity(intent);
        finish();
    }
}
