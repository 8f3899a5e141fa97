/*
 * Adapts a list of order ContentValues to listview_lokasi rows. getView inflates a row only when
 * none is recycled, tags it with an empty ViewHolder, and attaches a click listener for the row's
 * position; no order data is written into the row. A click opens MapPesanan with the order's
 * to_id, tipepesan and kurir, and this activity stays open underneath.
 */
package com.zalvanor.ojeksyari;

import android.app.Activity;
import android.content.ContentValues;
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

public class Lazylokasi extends BaseAdapter implements View.OnClickListener {

    private Activity activity;
    /**
     * Static, shared by all instances and replaced by each constructor.
     */
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader;

    ArrayList<ContentValues> pesanans = new ArrayList<ContentValues>();

    public Lazylokasi(Activity a,ArrayList<ContentValues> k) {
        activity = a;
        pesanans=k;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return pesanans.size();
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
        // A recycled view already carries its holder in its tag, so inflation happens once per
        // pooled view.
        if(convertView==null){
            System.out.println("di adapter");
            vi = inflater.inflate(R.layout.listview_lokasi,null);
            System.out.println("di adapter mulai buat holder");
            holder = new ViewHolder();
            vi.setTag(holder);
        }
        else
            holder = (ViewHolder)vi.getTag();

        // The listener is replaced on every bind so a recycled view opens the order at its current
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
            System.out.println("click : "+mPosition);
            System.out.println(pesanans.get(mPosition).getAsString("tipepesan"));

            // These are the same extras as in the history list's click, but finish() is not
            // called, so Back returns here. A missing key puts null into the Bundle.
            Intent i = new Intent(activity, MapPesanan.class);
            Bundle b = new Bundle();
            b.putString("idpesanan",pesanans.get(mPosition).getAsString("to_id"));
            b.putString("tipepesan",pesanans.get(mPosition).getAsString("tipepesan"));
            b.putString("kurir",pesanans.get(mPosition).getAsString("kurir"));
            i.putExtras(b);
            activity.startActivity(i);

        }
    }

    public static class ViewHolder {
        public TextView nama;
        public TextView keberangkatan;

        public TextView asal;
        public TextView detailasal;

        ImageView gambar;

    }
}
