/*
 * Binds customer-service chat messages, which are JSON objects with cc_-prefixed keys, to
 * listview_chat rows using a tag-cached ViewHolder. Binding raises the shared static Chat.maxid to
 * the largest cc_id seen and fills the time and text. It then styles the row by cc_sender:
 * "customer" rows read "Anda" with the foto image and the bubble2 drawable. Other rows read
 * "Customer Service" with foto2 and bubble1. No avatar is loaded for either sender.
 */
package com.zalvanor.ojeksyari;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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

public class Lazychatcs extends BaseAdapter implements View.OnClickListener {

    private Activity activity;
    /**
     * Static and shared by all instances, and overwritten by each constructor.
     */
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader;
    SessionManager session;
    ArrayList<JSONObject> chat = new ArrayList<JSONObject>();

    public Lazychatcs(Activity a,ArrayList<JSONObject> k) {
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
            vi = inflater.inflate(R.layout.listview_chat,null);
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

        // Example: with Chat.maxid at 20, a cc_id of "21" makes it 21. Because getView runs for
        // rows as they scroll into view, the value tracks the rows bound so far. A non-numeric
        // cc_id throws NumberFormatException, which escapes the JSONException catch.
        try {
            // keep track of the newest message id shown
            if(Chat.maxid<Integer.parseInt(pesan.getString("cc_id"))){
                Chat.maxid=Integer.parseInt(pesan.getString("cc_id"));
            }
            holder.date.setText(pesan.getString("cc_time"));
            holder.content.setText(pesan.getString("cc_text"));

            // Each branch sets the name, both image visibilities and the background, so a recycled
            // row loses the previous sender's look. The match is exact, so any other cc_sender
            // value, including "Customer", takes the else branch.
            if(pesan.getString("cc_sender").toString().equals("customer"))
            {
                holder.name.setText("Anda");
                holder.foto.setVisibility(View.VISIBLE);
                holder.foto2.setVisibility(View.GONE);
                holder.listnya.setBackgroundColor(Color.WHITE);
                // Activity.getDrawable(int) exists from API 21, so older devices use the
                // resource-id call instead. Either way the drawable replaces the colour set just
                // above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.listnya.setBackground(activity.getDrawable(R.drawable.bubble2));
                }else
                    holder.listnya.setBackgroundResource(R.drawable.bubble2);
            }
            else
            {
                // The label is fixed for every non-customer sender, because no name field is read
                // from the JSON here.
                holder.name.setText("Customer Service");
                holder.foto.setVisibility(View.GONE);
                holder.foto2.setVisibility(View.VISIBLE);
                holder.listnya.setBackgroundColor(Color.parseColor("#ffeb3b"));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    holder.listnya.setBackground(activity.getDrawable(R.drawable.bubble1));
                }else
                    holder.listnya.setBackgroundResource(R.drawable.bubble1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The listener is replaced on each bind so it carries the current position of a recycled
        // view.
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

    public static class ViewHolder {
        ImageView foto,foto2;
        RelativeLayout listnya;
        public TextView name;
        public TextView date;
        public TextView content;

    }
}
