/*
 * Lets the user pick one of sixteen banks by radio button and then opens PaymentYarRedirectUrl
 * with the amount, the bank's code string and the saved employee id. The amount comes from the
 * "payment_amount" intent extra and the id from shared preferences, both read once in onCreate.
 * The back image, the cancel button and back(View) all just finish the activity.
 */
package com.pritador.project.os;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pritador.game.superbook.R;

import utils.AppUtils;

public class PaymentYarDeposit extends AppCompatActivity {

    public RadioButton axisBankRadio, indiaBankRadio, barodaBankRadio, canaraBankRadio,  centralBankRadio, hdfcBankRadio, iciciBankRadio,
            idbiBankRadio, indianBankRadio, karnatakaBankRadio, kotakBankRadio, punjabBankRadio,
            standardCharteredBankRadio, stateBankRadio, unionBankRadio, yesBankRadio;
    public Button cancelButton, yarDepositButton;
    public ImageView backButton;
    /**
     * Both are read in onCreate and forwarded unchanged; if the preferences have no "sp_emp_id",
     * the extra is sent as null.
     */
    public String paymentAmount, empId;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView; it is only kept for openRedirect and is not shown on this
        // screen.
        paymentAmount = getIntent().getStringExtra("payment_amount");
        setContentView(R.layout.activity_yarpay);
        getSupportActionBar().hide();

        //Fetch data from Prefs
        SharedPreferences sp = AppUtils.getPrefs(this);
        String empContact = sp.getString("sp_emp_contact", null);
        empId = sp.getString("sp_emp_id", null);

        backButton = findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        cancelButton = findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        yarDepositButton = findViewById(R.id.yar_deposit);
        yarDepositButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The radios are tested in a fixed order and the first checked one wins, so if
                // more than one were checked, the earlier branch's code would be used. With none
                // checked, a toast asks for a bank.
                if (axisBankRadio.isChecked()) {
                    openRedirect("YP_AXIS");
                } else if (barodaBankRadio.isChecked()) {
                    openRedirect("YP_BRDA");
                }  else if (indiaBankRadio.isChecked()) {
                    openRedirect("YP_BOIN");
                } else if (canaraBankRadio.isChecked()) {
                    openRedirect("YP_CANBK");
                } else if (centralBankRadio.isChecked()) {
                    openRedirect("YP_CBOI");
                } else if (hdfcBankRadio.isChecked()) {
                    openRedirect("YP_HDFC");
                } else if (iciciBankRadio.isChecked()) {
                    openRedirect("YP_ICICI");
                } else if (idbiBankRadio.isChecked()) {
                    openRedirect("YP_IDBI");
                } else if (indianBankRadio.isChecked()) {
                    openRedirect("YP_INDNB");
                } else if (karnatakaBankRadio.isChecked()) {
                    openRedirect("YP_KARBK");
                } else if (kotakBankRadio.isChecked()) {
                    openRedirect("YP_KOTBK");
                }   else if (punjabBankRadio.isChecked()) {
                    openRedirect("YP_PNJB");
                } else if (standardCharteredBankRadio.isChecked()) {
                    openRedirect("YP_SCTRD");
                } else if (stateBankRadio.isChecked()) {
                    openRedirect("YP_SBIN");
                } else if (unionBankRadio.isChecked()) {
                    openRedirect("YP_UNBOI");
                } else if (yesBankRadio.isChecked()) {
                    openRedirect("YP_YESB");
                } else {
                    Toast.makeText(PaymentYarDeposit.this, "Please select bank type", Toast.LENGTH_LONG).show();
                }

            }
        });

        // The radio fields are assigned after the click listener is set, which works because that
        // listener only runs on a later tap, once onCreate has returned.
        axisBankRadio = findViewById(R.id.axis_bank);
        barodaBankRadio = findViewById(R.id.baroda_bank);
        indiaBankRadio = findViewById(R.id.india_bank);
        canaraBankRadio = findViewById(R.id.canara_bank);
        centralBankRadio = findViewById(R.id.central_bank);
        hdfcBankRadio = findViewById(R.id.hdfc_bank);
        iciciBankRadio = findViewById(R.id.icici_bank);
        idbiBankRadio = findViewById(R.id.idbi_bank);
        indianBankRadio = findViewById(R.id.indian_bank);
        karnatakaBankRadio = findViewById(R.id.karanataka_bank);
        kotakBankRadio = findViewById(R.id.kotak_mahindra_bank);
        punjabBankRadio = findViewById(R.id.punjab_national_bank);
        standardCharteredBankRadio = findViewById(R.id.standard_chatered_bank);
        stateBankRadio = findViewById(R.id.state_bank);
        unionBankRadio = findViewById(R.id.union_bank);
        yesBankRadio = findViewById(R.id.yes_bank);
    }

    /**
     * Starts PaymentYarRedirectUrl with the keys "amount", "depositBankCode" and "dp_id"; this
     * activity stays on the back stack beneath it.
     */
    public final void openRedirect(String deposit) {
        Intent yarPaymentRedirect = new Intent(this, PaymentYarRedirectUrl.class);
        yarPaymentRedirect.putExtra("amount", paymentAmount);
        yarPaymentRedirect.putExtra("depositBankCode", deposit);
        yarPaymentRedirect.putExtra("dp_id", empId);
        startActivity(yarPaymentRedirect);

    }

    /**
     * Same effect as the back and cancel buttons; it takes a View in the form that a layout
     * onClick attribute uses.
     */
    public void back(View view) {
        finish();
    }
}
