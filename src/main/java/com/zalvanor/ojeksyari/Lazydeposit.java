/*
 * Shows a deposit ledger in which each JSON entry becomes a listview_deposit row with label, time,
 * amount and running balance, formatted as "Rp. " text. Binding row 0 also pushes its balance into
 * the static deposit.saldo view. The amount is coloured by whether dc_type is DEBIT. Each row gets
 * a listener that only prints its position.
 */
package com.zalvanor.ojeksyari;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Lazydeposit extends BaseAdapter implements View.OnClickListener {

    private Activity activity;
    /**
     * Static and shared by all instances, and replaced by each constructor.
     */
    private static LayoutInflater inflater=null;
    ArrayList<JSONObject> depositnya = new ArrayList<JSONObject>();

    public Lazydeposit(Activity a,ArrayList<JSONObject> k) {
        activity = a;
        depositnya=k;
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return depositnya.size();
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
            vi = inflater.inflate(R.layout.listview_deposit,null);
            holder = new ViewHolder();
            holder.ket = (TextView)vi.findViewById(R.id.ket);
            holder.tgl=(TextView)vi.findViewById(R.id.tgl);
            holder.nominal=(TextView)vi.findViewById(R.id.nominal);
            holder.jml=(TextView)vi.findViewById(R.id.jml);
            vi.setTag(holder);
        }
        else
            holder = (ViewHolder)vi.getTag();

        JSONObject dp=depositnya.get(position);

        // The German locale groups thousands with '.' and uses ',' for decimals. For example,
        // dc_amount "1500000" parses to 1500000.0 and shows as "Rp. 1.500.000", while "2500.5"
        // gives "2.500,5".
        NumberFormat formatter = NumberFormat.getInstance(Locale.GERMANY);
        try {
            // A non-numeric amount or balance throws NumberFormatException, which the
            // JSONException catch does not handle.
            String nominal=formatter.format(Double.parseDouble(dp.getString("dc_amount")));
            String jml=formatter.format(Double.parseDouble(dp.getString("dc_balance")));
            // the first row carries the current balance
            if(position==0){
                // This runs only when row 0 is bound, so the header is refreshed whenever that row
                // is drawn or redrawn.
                deposit.saldo.setText("Rp. "+jml);
            }
            holder.ket.setText(dp.getString("dc_trx_label"));
            holder.tgl.setText(dp.getString("dc_time"));
            holder.nominal.setText("Rp. "+nominal);
            holder.jml.setText("Rp. "+jml);
            // The check is trimmed and case-sensitive: " DEBIT " matches, while "debit" does not
            // and gets the other colour. Both branches set a colour, so recycled rows never keep a
            // stale one.
            if(dp.getString("dc_type").toString().trim().equals("DEBIT"))
                holder.nominal.setTextColor(Color.parseColor("#FF0000"));
            else
                holder.nominal.setTextColor(Color.parseColor("#008000"));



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
            System.out.println("click : "+mPosition);
        }
    }

    public static class ViewHolder {
        public TextView ket;
        public TextView tgl;
        public TextView nominal;
        public TextView jml;

    }
}
