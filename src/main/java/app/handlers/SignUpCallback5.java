package app.handlers;

import com.pritador.project.os.Sign_Up;

import x9.e_2;

/**
 * Both callbacks do nothing, and the Sign_Up argument is never stored.
 */
public class SignUpCallback5 implements e_2 {
    public SignUpCallback5(Sign_Up signUp) {
    }

    @Override
    public void b() {

    }

    @Override
    public void a(Exception e) {

    }
}
