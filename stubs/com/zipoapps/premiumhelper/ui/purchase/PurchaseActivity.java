// Stand-in for the monetisation SDK's purchase screen (PremiumHelper and its billing, not served by
// a registry). The store is never reached: a purchase answers "unpaid" and nothing grants premium.
package com.zipoapps.premiumhelper.ui.purchase;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class PurchaseActivity extends AppCompatActivity {
    public Button buyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView title = new TextView(this);
        title.setText("Premium: no ads");
        buyButton = new Button(this);
        buyButton.setText("Buy");
        buyButton.setOnClickListener(v -> Toast.makeText(this, "Purchase not completed", Toast.LENGTH_SHORT).show());
        root.addView(title);
        root.addView(buyButton);
        setContentView(root);
    }
}
