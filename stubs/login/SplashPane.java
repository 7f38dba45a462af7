package login;

/**
 * Stand-in for the sign-in splash panel; only its class is used, to find the logo kdbig.gif
 * beside it (a blank placeholder in src/main/resources/login).
 */
public class SplashPane {
}
