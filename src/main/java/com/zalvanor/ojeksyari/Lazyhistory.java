/*
 * Lists orders held as ContentValues in listview_history rows. getView fills the origin street and
 * description, then derives the headline text, its colour and a status icon from the numeric
 * to_rs_id. A departure line is shown only for "Pesan untuk tanggal" or "Bulanan" orders. At
 * inflation the headline's layout colour is saved in the ViewHolder so recycled rows can be reset
 * to it. Clicking a row opens MapPesanan with the order's id, type and kurir and then finishes the
 * current activity.
 */
package com.zalvanor.ojeksyari;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Lazyhistory extends BaseAdapter implements View.OnClickListener {

    private Activity activity;
    private static LayoutInflater inflater=null;
    public ImageLoader imageLoader;
    /**
     * The constructor replaces this with the caller's list, and no copy is taken.
     */
    ArrayList<ContentValues> pesanans = new ArrayList<ContentValues>();

    public Lazyhistory(Activity a,ArrayList<ContentValues> k) {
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
        // A recycled view brings its holder back through its tag, so the child lookups and the
        // colour capture happen once per inflated view.
        if(convertView==null){
            System.out.println("di adapter");
            vi = inflater.inflate(R.layout.listview_history,null);
            System.out.println("di adapter mulai buat holder");
            holder = new ViewHolder();
            holder.nama = (TextView)vi.findViewById(R.id.nama);
            holder.keberangkatan=(TextView)vi.findViewById(R.id.keberangkatan);

            holder.asal=(TextView)vi.findViewById(R.id.asal);
            holder.detailasal=(TextView)vi.findViewById(R.id.detailasal);
            holder.gambar=(ImageView)vi.findViewById(R.id.gambar);
            // Captures the layout's original headline colours. The status checks below overwrite
            // the colour, so the reset relies on this saved value.
            holder.warna=holder.nama.getTextColors();
            vi.setTag(holder);
        }
        else
            holder = (ViewHolder)vi.getTag();

        ContentValues ct=pesanans.get(position);
        holder.asal.setText(ct.getAsString("to_orig_street"));
        holder.detailasal.setText(ct.getAsString("to_orig_desc"));

        // Statuses 4 and 5 show to_real_jarak and to_hr_rp, and every other status shows to_jarak
        // and to_h_rp. Example: to_rs_id "4" with status "A", to_real_jarak "3.2" and to_hr_rp
        // "15000" gives "A | 3.2 | 15000". A missing field appears as "null" in the text.
        if(Integer.parseInt(ct.getAsString("to_rs_id"))==4 || Integer.parseInt(ct.getAsString("to_rs_id"))==5)
        {
            holder.nama.setText(ct.getAsString("status")+" | "+ct.getAsString("to_real_jarak")+" | "+ct.getAsString("to_hr_rp"));
        }
        else
        {
            holder.nama.setText(ct.getAsString("status")+" | "+ct.getAsString("to_jarak")+" | "+ct.getAsString("to_h_rp"));
        }
        // Status checks are separate ifs, not else-ifs. Statuses 1 and 8, and any code not
        // listed, keep the layout's own colour and icon, set here first because the view may be
        // recycled. A missing or non-numeric to_rs_id throws.
        holder.nama.setTextColor(holder.warna);
        holder.gambar.setImageResource(R.drawable.menunggu);
        // Example: to_rs_id "3" matches only the next check and ends with the #008000 colour and
        // the berangkat icon. "6", "7" or "9" end with the #ff0000 colour and the batal icon.
        if(Integer.parseInt(ct.getAsString("to_rs_id"))==2 || Integer.parseInt(ct.getAsString("to_rs_id"))==10) {
            holder.nama.setTextColor(Color.parseColor("#008000"));
            holder.gambar.setImageResource(R.drawable.menunggu);
        }
        if(Integer.parseInt(ct.getAsString("to_rs_id"))==3) {
            holder.nama.setTextColor(Color.parseColor("#008000"));
            holder.gambar.setImageResource(R.drawable.berangkat);
        }

        if(Integer.parseInt(ct.getAsString("to_rs_id"))==4 || Integer.parseInt(ct.getAsString("to_rs_id"))==5) {
            holder.nama.setTextColor(Color.parseColor("#008000"));
            holder.gambar.setImageResource(R.drawable.sukses);
        }
        if(Integer.parseInt(ct.getAsString("to_rs_id"))==6 || Integer.parseInt(ct.getAsString("to_rs_id"))==7
                || Integer.parseInt(ct.getAsString("to_rs_id"))==9) {
            holder.nama.setTextColor(Color.parseColor("#ff0000"));
            holder.gambar.setImageResource(R.drawable.batal);
        }

        // getAsString returns null for a missing tipepesan, and the toString call then throws
        // NullPointerException. The final else hides the line so a reused row does not keep an
        // earlier value.
        if(ct.getAsString("tipepesan").toString().equals("Pesan untuk tanggal")) {
            holder.keberangkatan.setVisibility(View.VISIBLE);
            holder.keberangkatan.setText(ct.getAsString("to_time_order"));
        }
        else
        if(ct.getAsString("tipepesan").toString().equals("Bulanan")) {
            holder.keberangkatan.setVisibility(View.VISIBLE);
            holder.keberangkatan.setText(ct.getAsString("bulan"));
        }
        else{
            holder.keberangkatan.setVisibility(View.GONE);
        }



        // A new listener is set on each bind so a recycled view opens the order now at its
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

            // The Bundle carries the row's to_id, tipepesan and kurir under idpesanan, tipepesan
            // and kurir. A key absent from the ContentValues is stored as null.
            Intent i = new Intent(activity, MapPesanan.class);
            Bundle b = new Bundle();
            b.putString("idpesanan",pesanans.get(mPosition).getAsString("to_id"));
            b.putString("tipepesan",pesanans.get(mPosition).getAsString("tipepesan"));
            b.putString("kurir",pesanans.get(mPosition).getAsString("kurir"));
            i.putExtras(b);
            activity.startActivity(i);

            // Closes this list after starting the map screen, so Back from MapPesanan does not
            // return to it.
            activity.finish();

        }
    }

    public static class ViewHolder {
        public TextView nama;
        public TextView keberangkatan;

        public TextView asal;
        public TextView detailasal;

        ImageView gambar;
        ColorStateList warna;

    }
}
