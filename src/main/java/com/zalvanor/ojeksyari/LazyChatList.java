/*
 * Adapts a list of conversation JSON objects to listview_chat_list rows, caching each row's child
 * views in a ViewHolder kept in the view's tag. Each bind fills avatar, name, time and text from
 * the row's JSON and attaches a listener holding that position. A click opens the Chat activity
 * for that conversation, passing its ids and name in a Bundle. The adapter keeps the caller's list
 * reference, so count and rows follow whatever that list holds.
 */
package com.zalvanor.ojeksyari;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LazyChatList  extends BaseAdapter implements View.OnClickListener {

    private Activity activity;
    /**
     * Static, so it is shared by every instance, and each constructor overwrites it with its own
     * activity's inflater.
     */
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader;
    /**
     * The constructor replaces this with the caller's list, so later changes to that list show up
     * once the list view refreshes.
     */
    ArrayList<JSONObject> chat = new ArrayList<>();
    SessionManager session;

    public LazyChatList(Activity a,ArrayList<JSONObject> k) {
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
        // A null convertView means there is no row to reuse, so the row is inflated and its
        // children are looked up once. A recycled row brings its holder back through its tag.
        if(convertView==null){
            System.out.println("di adapter");
            vi = inflater.inflate(R.layout.listview_chat_list,null);
            System.out.println("di adapter mulai buat holder");
            holder = new ViewHolder();
            holder.name = (TextView)vi.findViewById(R.id.name);
            holder.date=(TextView)vi.findViewById(R.id.date);
            holder.content=(TextView)vi.findViewById(R.id.content);
            holder.foto=(ImageView)vi.findViewById(R.id.foto);
            vi.setTag(holder);
        }
        else
            holder = (ViewHolder)vi.getTag();

        JSONObject pesan=chat.get(position);

        // All four reads use getString, which throws when a key is absent. The first failure skips
        // the remaining setters, so a reused row keeps its previous item's values for those
        // fields.
        try {
            imageLoader.DisplayImage(session.url()+pesan.getString("rr_avatar"), holder.foto);
            holder.name.setText(pesan.getString("rr_name"));
            holder.date.setText(pesan.getString("c_time"));
            holder.content.setText(pesan.getString("c_text"));


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A fresh listener is set on every bind because the view may be recycled for another
        // position.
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

            try
            {
                // Clears the static Chat.maxid that the chat-row adapters raise to the highest
                // message id they bind, so the opened conversation starts from zero.
                Chat.maxid=0;
                Intent i = new Intent(activity,Chat.class);
                Bundle b = new Bundle();
                b.putString("rrid", chat.get(mPosition).getString("cl_rr_id"));
                b.putString("rrname",chat.get(mPosition).getString("rr_name"));
                b.putString("cl_id",chat.get(mPosition).getString("cl_id"));
                i.putExtras(b);
                activity.startActivity(i);
            }
            catch(JSONException e){
                e.printStackTrace();
            }


        }
    }

    public static class ViewHolder {
        ImageView foto;
        public TextView name;
        public TextView date;
        public TextView content;

    }
}
