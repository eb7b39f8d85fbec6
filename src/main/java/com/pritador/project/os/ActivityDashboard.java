package com.pritador.project.os;

/**
 * The signed-in home: sign-in and the start open it (with or without the dp_id, name and mobile
 * extras), and the deposit, withdrawal and payment screens return to it.
 */
public class ActivityDashboard extends BaseActivity {
}
