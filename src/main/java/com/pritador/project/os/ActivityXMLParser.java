/*
 * Downloads an XML document from a fixed address on a background thread and parses it into a DOM
 * with DOCTYPE declarations refused. It then walks the document's "menu" elements.
 */
package com.pritador.project.os;

import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.pritador.game.superbook.R;

import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityXMLParser extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_x_m_l_parser);

        TextView tv = (TextView)findViewById(R.id.textView1);
        // Fetched on a thread of its own: Android refuses network access on the main thread.
        new Thread(() -> {
        try {
            // openConnection makes no network contact by itself; the request is sent when
            // getInputStream is read.
            URL url = new URL("https://api.androidhive.info/pizza/?format=xml");
            URLConnection con = url.openConnection();
            DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
            try {
                // With this feature set, parsing throws on any DOCTYPE, so no entities can be
                // declared or expanded.
                documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException e) {
                // Parsers without this feature at least do not expand entities.
                documentBuilderFactory.setExpandEntityReferences(false);
            }
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            // Network failures, malformed XML and a rejected DOCTYPE all end in the catch below,
            // which only prints the trace.
            Document document = documentBuilder.parse(con.getInputStream());
            Log.d("test_node",document.toString());
            NodeList nodeList = document.getElementsByTagName("menu");
            Log.d("test_node",document.toString());
            // getElementsByTagName returns only elements, in document order, so the cast always
            // holds. With no "menu" elements the loop body is skipped.
            for (int i=0;i<nodeList.getLength();i++){
                Element value =(Element) nodeList.item(i);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        }).start();
    }
}
