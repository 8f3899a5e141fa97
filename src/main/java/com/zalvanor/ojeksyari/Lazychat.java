/*
 * Binds a list of chat-message JSON objects to listview_chat rows, with a ViewHolder cached in
 * each view's tag so child lookups run once per inflated view. While binding, it raises the shared
 * static Chat.maxid to the largest c_id seen. It styles each row by c_sender: rows from "customer"
 * are labelled "Anda" on a white background with the foto image. All other rows show rr_name and
 * the loaded avatar in foto2 on a parsed-colour background.
 */
package com.zalvanor.ojeksyari;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Lazychat extends BaseAdapter implements View.OnClickListener {

    private Activity activity;
    /**
     * Static and shared across instances, and each constructor replaces it.
     */
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader;
    SessionManager session;
    ArrayList<JSONObject> chat = new ArrayList<>();

    public Lazychat(Activity a,ArrayList<JSONObject> k) {
        activity = a;
        chat=k;
        imageLoader=new ImageLoader(activity);
        session = new SessionManager(a.getApplicationContext());
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return chat.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi=convertView;

        ViewHolder holder;
        if(convertView==null){
            System.out.println("di adapter");
            vi = inflater.inflate(R.layout.listview_chat,null);
            System.out.println("di adapter mulai buat holder");
            holder = new ViewHolder();
            holder.name = (TextView)vi.findViewById(R.id.name);
            holder.date=(TextView)vi.findViewById(R.id.date);
            holder.content=(TextView)vi.findViewById(R.id.content);
            holder.foto=(ImageView)vi.findViewById(R.id.foto);
            holder.foto2=(ImageView)vi.findViewById(R.id.foto2);
            holder.listnya=(RelativeLayout) vi.findViewById(R.id.listnya);
            vi.setTag(holder);
        }
        else
            holder = (ViewHolder)vi.getTag();

        JSONObject pesan=chat.get(position);

        // Example: with Chat.maxid at 12, a row with c_id "15" sets it to 15, and one with "9"
        // leaves it at 12. getView runs as rows come into view, so the value is the largest id
        // among rows bound so far. A non-numeric c_id throws NumberFormatException, which the
        // JSONException catch below does not handle.
        try {
            // keep track of the newest message id shown
            if(Chat.maxid<Integer.parseInt(pesan.getString("c_id"))){
                Chat.maxid=Integer.parseInt(pesan.getString("c_id"));
            }
            holder.date.setText(pesan.getString("c_time"));
            holder.content.setText(pesan.getString("c_text"));

            // Both branches set the name, the visibility of both images and the background, so a
            // recycled row never keeps the other sender's styling.
            if(pesan.getString("c_sender").toString().equals("customer"))
            {
                holder.name.setText("Anda");
                holder.foto.setVisibility(View.VISIBLE);
                holder.foto2.setVisibility(View.GONE);
                holder.listnya.setBackgroundColor(Color.WHITE);
            }
            else
            {
                // The avatar address is session.url() with rr_avatar appended, and only
                // non-customer rows load it, into foto2.
                imageLoader.DisplayImage(session.url()+pesan.getString("rr_avatar"), holder.foto2);
                holder.name.setText(pesan.getString("rr_name"));
                holder.foto.setVisibility(View.GONE);
                holder.foto2.setVisibility(View.VISIBLE);
                holder.listnya.setBackgroundColor(Color.parseColor("#ffeb3b"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        vi.setOnClickListener(new OnItemClickListener(position));
        return vi;
    }

    @Override
    public void onClick(View v) {

    }

    private class OnItemClickListener  implements View.OnClickListener {
        private int mPosition;

        OnItemClickListener(int position){
            mPosition = position;

        }

        @Override
        public void onClick(View arg0) {

        }
    }

    /**
     * Cached child views; listnya is the row container whose background marks the sender.
     */
    public static class ViewHolder {
        ImageView foto,foto2;
        RelativeLayout listnya;
        public TextView name;
        public TextView date;
        public TextView content;

    }
}
