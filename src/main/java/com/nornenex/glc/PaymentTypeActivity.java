/*
 * Reads the "payment_type" node from Firebase Realtime Database once, fills the title and
 * description from it, and builds one tappable row per child of "available". Each row's "type" is
 * read when it is tapped: "online" opens a payment screen located by class name, and any other
 * value opens OfflinePaymentActivity. Both paths forward the "product" and "checked" extras this
 * activity received. A loading overlay covers the screen until the data arrives or the read is
 * cancelled.
 */
package com.nornenex.glc;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class PaymentTypeActivity extends AppCompatActivity {
    LayoutInflater layoutInflater;
    RelativeLayout loading_payment;
    TextView t_title,t_desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_type);

        layoutInflater = this.getLayoutInflater();
        loading_payment = findViewById(R.id.loading_payment);
        // These show the database title and description when those children exist; otherwise the
        // layout's own text stays.
        t_title = findViewById(R.id.textView3);
        t_desc = findViewById(R.id.textView4);

        checkPayment();
    }

    protected void onResume() {
        super.onResume();
    }

    public void back(View view) {
        finish();
    }

    void checkPayment() {
        // The overlay stays until offlinePayment hides it after a successful read, or onCancelled
        // hides it on failure.
        loading_payment.setVisibility(View.VISIBLE);

        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("payment_type");

        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                System.out.println(dataSnapshot);
                // The node is expected to contain "active", since toString is called on its value
                // directly.
                String active = dataSnapshot.child("active").getValue().toString();

                if(dataSnapshot.hasChild("title")){
                    t_title.setText(""+dataSnapshot.child("title").getValue().toString());
                }
                if(dataSnapshot.hasChild("desc")) {
                    t_desc.setText(""+dataSnapshot.child("desc").getValue().toString());
                }

                offlinePayment(dataSnapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                System.out.println("Failed to read value." + error.toException());
                loading_payment.setVisibility(View.GONE);
            }
        };
        // Fetches once; later database changes do not rebuild the list, and checkPayment is called
        // only from onCreate.
        myRef.addListenerForSingleValueEvent(postListener);
    }
    void offlinePayment(DataSnapshot dataSnapshot) {
        loading_payment.setVisibility(View.GONE);

        final LinearLayout list_bank = findViewById(R.id.list_bank);
        // Clearing first keeps a repeated call from duplicating rows.
        list_bank.removeAllViews();

        // Each child of "available" needs "name", "desc" and "type", while "img" is optional;
        // three children yield three rows in snapshot order.
        for (final DataSnapshot bank : dataSnapshot.child("available").getChildren()) {
            // Inflating against list_bank without attaching gives the row proper layout params,
            // and addView then attaches it once.
            View createView = layoutInflater.inflate(R.layout.item_payment_type,list_bank,false);
            list_bank.addView(createView);

            ImageView img_bank = createView.findViewById(R.id.img_bank);
            TextView t_bank = createView.findViewById(R.id.t_bank);
            TextView t_no_rek = createView.findViewById(R.id.t_no_rek);

            t_bank.setText(""+bank.child("name").getValue().toString());
            t_no_rek.setText(""+bank.child("desc").getValue().toString());

            if(bank.hasChild("img")) {
                Glide.with(this).load(""+bank.child("img").getValue().toString()).into(img_bank);
            }

            RelativeLayout item = createView.findViewById(R.id.item);
            item.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // Type is read at click time from the final bank snapshot captured by this
                    // listener.
                    String type = bank.child("type").getValue().toString();
                    open_payment(type);
                }
            });
        }
    }

    void open_payment(String type) {
        // Any value other than "online", including an unexpected string, takes the offline route.
        if(type.equals("online")) {
            openMidtrans();
        }else {
            Intent i = new Intent(PaymentTypeActivity.this, OfflinePaymentActivity.class);
            i.putExtra("product", getIntent().getStringExtra("product"));
            i.putExtra("checked", getIntent().getStringExtra("checked"));
            startActivity(i);
        }
    }

    void openMidtrans() {
        try {
            // The target is resolved by name at runtime, so no compile-time reference is needed;
            // if the class is absent the exception is printed and nothing opens.
            Intent i = new Intent(PaymentTypeActivity.this, Class.forName("com.nornenex.payment.PaymentMainActivity"));
            i.putExtra("product", getIntent().getStringExtra("product"));
            i.putExtra("checked", getIntent().getStringExtra("checked"));
            startActivity(i);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
