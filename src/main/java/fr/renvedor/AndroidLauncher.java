/*
 * Hosts the libGDX game inside an Android activity and supplies the native side it calls back
 * into: dialogs, html pages, interstitial ads, in-app purchases and external links. onCreate wires
 * the pieces in a fixed order: first the shared html dialog and WebView, then the static hooks on
 * Renvedor and the purchase services, then the game itself, and finally the purchase observer, ads
 * and the rating prompt. Methods that build a dialog queue their work onto the Android UI thread.
 * Purchase buttons pass the caller's PurchaseListener on to the version services, and closed ads
 * hand the game's callback back through Gdx.app.postRunnable. The stats JSON travels through the
 * jsonData field from showStats to the html page.
 */
package fr.renvedor;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.surfaceview.RatioResolutionStrategy;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONObject;

import fr.quavavio.jarnicoton.R;
import fr.renvedor.billing.RenvedorPurchaseObserver;
import fr.renvedor.common.date.JdkDateFormat;
import fr.renvedor.common.gui.NativeDialogManager;
import fr.renvedor.rating.AndroidRatingService;
import fr.renvedor.regex.CommonJavaRegex;
import fr.renvedor.services.permission.PurchaseListener;
import fr.renvedor.services.version.InAppPurchaseServiceContainer;
import fr.renvedor.version.AndroidDictionaryVersionService;
import fr.renvedor.version.AndroidVersionService;

/**
 * Android launcher of Renvedor application
 */
public class AndroidLauncher extends AndroidApplication implements NativeDialogManager {
    /**
     * One dialog is reused for the rules, stats and about pages, and its WebView is kept in view
     * so that each page loads into the same widget.
     */
    private Dialog htmlDisplayDialog;
    private PurchaseManager purchaseManager;

    /**
     * Both services share purchaseManager and config. versionService is built on top of
     * dictionaryVersionService, and each one receives the purchase observer only after install.
     */
    private AndroidVersionService versionService;
    private AndroidDictionaryVersionService dictionaryVersionService;

    // Ads
    private InterstitialAd interstitialAd;
    /**
     * These ids are passed to showDialog and matched again in onCreateDialog to pick which html
     * page to load.
     */
    private static final int ABOUT_DIALOG = 1;
    private static final int RULES_DIALOG = 2;
    private static final int STATS_DIALOG = 3;

    /**
     * The interstitial ad unit that onCreate passes to setAdUnitId.
     */
    private static final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";

    /**
     * Decides whether the rating prompt appears and records the user's answer to it.
     */
    private AndroidRatingService ratingService;

    private WebView view;

    /**
     * Holds the latest JSON from showStats. It is read when the stats page opens and passed to
     * that page's passDataFromJava function.
     */
    private String jsonData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        // Keeps the game surface at the 800:480 aspect ratio, which is 5:3, whatever the screen
        // shape.
        configuration.resolutionStrategy = new RatioResolutionStrategy(800f, 480f);

        // Separate WebView data directory for processes other than the main one
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On Android P and later, processes cannot share one WebView data directory. Every
            // process whose name is not "fr.renvedor" gets its own suffix. This must run before the
            // first WebView is created below.
            String processName = Application.getProcessName();
            if (!"fr.renvedor".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }

        htmlDisplayDialog = new Dialog(this);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        htmlDisplayDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        htmlDisplayDialog.setContentView(R.layout.html_display_layout);
        view = htmlDisplayDialog.findViewById(R.id.web_view);
        view.setWebChromeClient(new WebChromeClient());
        // evaluateJavascript in showHtmlDialog needs JavaScript enabled to call passDataFromJava
        // in the loaded page.
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setBuiltInZoomControls(true);
        view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // These statics must be set before Renvedor is constructed, because its ui field initializer
        // calls nativeDialogManager.getBackButtonKeyCode().
        Renvedor.nativeDialogManager = this;
        Renvedor.regexInterface = new CommonJavaRegex();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        purchaseManager = new PurchaseManagerGoogleBilling(this);
        PurchaseManagerConfig config = new PurchaseManagerConfig();

        // The dictionary service is created first because the version service takes it as a
        // constructor argument.
        dictionaryVersionService = new AndroidDictionaryVersionService(config, purchaseManager);

        versionService = new AndroidVersionService(dictionaryVersionService, config, purchaseManager);

        // Renvedor looks these services up by class, so each one must be registered here.
        InAppPurchaseServiceContainer container = new InAppPurchaseServiceContainer();
        container.addService(versionService);
        container.addService(dictionaryVersionService);

        // This call sets up graphics. Every posted dialog below and showRatingDialog at the end of
        // this method rely on it having run.
        initialize(new Renvedor(container, new JdkDateFormat()), configuration);
        RenvedorPurchaseObserver purchaseObserver = new RenvedorPurchaseObserver(versionService, dictionaryVersionService, this);
        // The observer is installed only after the game exists. The true flag asks the manager to
        // fetch item information as part of install.
        purchaseManager.install(purchaseObserver, config, true);
        // Both services keep a reference to the same observer instance.
        versionService.purchaseObserver = purchaseObserver;
        dictionaryVersionService.purchaseObserver = purchaseObserver;

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(AD_UNIT_ID_INTERSTITIAL);
        // Premium users get no ad request, so interstitialAd never loads and showInterstitial
        // simply runs its callback.
        boolean premiumVersion = versionService.isPremiumVersion();
        // ads
        if (!premiumVersion) {
            AdRequest adRequest = new AdRequest.Builder()
                .build();
            // Start loading the ad in the background.
            try {
                interstitialAd.loadAd(adRequest);
            } catch (SecurityException e) {
                // the game goes on without ads
            }
        }
        ratingService = new AndroidRatingService();
        // This runs last so the prompt is posted once the game view exists. Depending on
        // ratingService, it may show nothing.
        showRatingDialog();
    }

    @Override
    public void showAbout() {
        // View.post queues the call on the Android UI thread, where dialogs must be created.
        // showDialog then reaches onCreateDialog with this id.
        graphics.getView().post(new Runnable() {
            @Override
            public void run() {
                showDialog(ABOUT_DIALOG);
            }
        });
    }

    @Override
    public void showRules() {
        graphics.getView().post(new Runnable() {
            @Override
            public void run() {
                showDialog(RULES_DIALOG);
            }
        });
    }

    @Override
    public void showStats(String json) {
        // The JSON is stored before posting so that onCreateDialog finds it when the stats page
        // opens.
        jsonData = json;
        graphics.getView().post(new Runnable() {
            @Override
            public void run() {
                showDialog(STATS_DIALOG);
            }
        });
    }

    @Override
    public void showLimitationScreen(final PurchaseListener purchaseListener) {
        graphics.getView().post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(AndroidLauncher.this);
                builder .setTitle("Jarnicoton")
                        .setMessage("La version gratuite de Jarnicoton est limitée à 1 partie par jour.")
                        .setCancelable(false)
                        .setPositiveButton("Ok",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Ok is the only button and the dialog cannot be
                                        // cancelled, so the daily limit always leads on to the
                                        // premium offer with the same listener.
                                        showCommercialScreen(purchaseListener);
                                    }
                                })
                        .setIcon(R.drawable.ic_launcher);
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    @Override
    public void showCommercialScreen(final PurchaseListener purchaseListener) {
        graphics.getView().post(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(AndroidLauncher.this);
                builder.setTitle("Passer à Jarnicoton Premium.")
                        .setMessage("Passez à Jarnicoton Premium et bénéficiez dès maintenant de :\n\n" +
                                "- [NEW] la nouvelle base de mots (version 2020-2024)\n" +
                                "- la suppression des publicités\n" +
                                "- un nombre illimité de parties par jour\n" +
                                "- l'accès aux définitions des mots joués")
                        .setCancelable(true)
                        .setPositiveButton("Accepter", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The caller's listener is passed unchanged to
                                // purchasePremiumVersion.
                                versionService.purchasePremiumVersion(purchaseListener);
                            }
                        })
                        .setNegativeButton("Pas maintenant", new DialogInterface.OnClickListener() {
                            // This handler is empty: the button only dismisses the dialog, and no
                            // purchase starts.
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        })
                        .setIcon(R.drawable.ic_launcher);
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    @Override
    public void showLimitationOnDefinitions(final PurchaseListener purchaseListener) {
        graphics.getView().post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(AndroidLauncher.this);
                builder.setTitle("Jarnicoton")
                        .setMessage(RenvedorMessages.RENVEDOR_DEFINITIONS_LIMITATION_TEXT)
                        .setCancelable(false)
                        .setPositiveButton("Passer à la version premium",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        versionService.purchasePremiumVersion(purchaseListener);
                                    }
                                })
                        .setNegativeButton("Pas maintenant",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    
                                    }
                                })
                        .setIcon(R.drawable.ic_launcher);
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    @Override
    public void showLimitationOnHistoric(final PurchaseListener purchaseListener) {
        graphics.getView().post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(AndroidLauncher.this);
                builder.setTitle("Jarnicoton")
                        .setMessage(RenvedorMessages.RENVEDOR_HISTORIC_LIMITATION_TEXT)
                        .setCancelable(false)
                        .setPositiveButton("Passer à la version premium",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        versionService.purchasePremiumVersion(purchaseListener);
                                    }
                                })
                        .setNegativeButton("Pas maintenant",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    
                                    }
                                })
                        .setIcon(R.drawable.ic_launcher);
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    @Override
    public void showNotification(final String title, final String text) {
        graphics.getView().post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(AndroidLauncher.this);
                builder.setTitle(title)
                        .setMessage(text)
                        .setCancelable(true)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            
                            }
                        })
                        .setIcon(R.drawable.ic_launcher);
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    public void showRatingDialog() {
        graphics.getView().post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(AndroidLauncher.this);
                // The builder's setters return the same builder, so confirm and builder are one
                // object, and builder.create() includes every button added through confirm.
                AlertDialog.Builder confirm = builder
                        .setTitle("Vous semblez aimer Jarnicoton !")
                        .setMessage("Cela fait un moment que vous jouez à Jarnicoton ! Voulez-vous prendre quelques secondes pour évaluer notre jeu ?");
                // This stays false when neither rating check passes, and in that case no dialog is
                // shown at all.
                boolean displayRequest = false;
                confirm.setCancelable(false)
                        .setPositiveButton("Oui", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Go to google play
                                final Intent intent = new Intent(Intent.ACTION_VIEW);
                                // The market URI opens the store page for this app id, the same id
                                // held in Constants.marketURL.
                                intent.setData(Uri.parse("market://details?id=fr.quavavio.jarnicoton"));
                                startActivity(intent);
                                // After a Yes the prompt is marked hidden, just as the never-ask
                                // button does.
                                ratingService.setHideDialog();
                            }
                        })
                        .setIcon(R.drawable.ic_launcher);


                // The never-ask check wins. When it passes, the later button is not offered, even
                // if displayDialogOkOrLater would also pass.
                if (ratingService.displayDialogOkOrNeverAsk()) {
                    confirm.setNegativeButton("Ne plus me demander", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ratingService.setHideDialog();
                        }
                    });
                    displayRequest = true;
                } else if (ratingService.displayDialogOkOrLater()) {
                    confirm.setNeutralButton("Plus tard", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Later only increments ratingService's count of shown prompts and
                            // does not hide the prompt.
                            ratingService.increaseDisplayedDialogNumber();
                        }
                    });
                    displayRequest = true;
                }
                if (displayRequest) {
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Each case shows the shared html dialog directly as a side effect, and showDialog
        // receives whatever super.onCreateDialog returns. An unknown id shows nothing.
        switch (id) {
            case RULES_DIALOG:
                showHtmlDialog("file:///android_asset/data/html/rules.html" , null);
                break;
            case STATS_DIALOG:
                // Only the stats page gets data. Rules and about pass null, so showHtmlDialog
                // installs no data callback for them.
                showHtmlDialog("file:///android_asset/data/html/stats.html", jsonData);
                break;
            case ABOUT_DIALOG:
                showHtmlDialog("file:///android_asset/data/html/about.html", null);
                break;

        }
        return super.onCreateDialog(id);
    }

    /**
     * Show an html page in a full screen dialog.
     *
     * @param htmlPath url of the page
     * @param data data given to the page once loaded, may be null
     */
    protected void showHtmlDialog(String htmlPath, final String data) {
        // The display size is read so the dialog window can be stretched to the full default
        // display.
        WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        Display screenDimensions = wm.getDefaultDisplay();
        view.loadUrl(htmlPath);
        if (data != null) {
            // The data is injected only once the page has finished loading, so that the page's
            // passDataFromJava function is defined when it is called.
            view.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // JSONObject.quote turns the data into a JavaScript string literal, for
                    // example the text {"a":1} becomes "{\"a\":1}", so the page receives one
                    // string argument rather than code.
                    view.evaluateJavascript("(function() { return passDataFromJava(" + JSONObject.quote(data) + "); })();",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    // dummy function
                                }
                            });
                }
            });
        }
        // Sizes the dialog window to the full display width and height that were read above.
        htmlDisplayDialog.getWindow().setLayout(screenDimensions.getWidth(), screenDimensions.getHeight());
        htmlDisplayDialog.getWindow().setGravity(Gravity.CENTER);
        htmlDisplayDialog.show();
    }

    @Override
    public String getRenvedorVersion() {
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Reads the flag from the libGDX preferences named versions. An absent key reads as
            // false, so the 2020 label is the default.
            boolean dictionaryPurchased = Gdx.app.getPreferences("versions").getBoolean("dictionaryPurchased_ODS9");
            String dictionaryVersion = dictionaryPurchased ? "2024" : "2020";
            String dictionaryVersionMsg = " (Dictionnaire " + dictionaryVersion + ")";
            // For example, a versionName of 1.5.0 with the flag set gives "v1.5.0 (Dictionnaire
            // 2024)".
            return "v" + pInfo.versionName + dictionaryVersionMsg;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An empty string is returned when the package's own info cannot be found.
            return "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the purchase manager once the activity is destroyed.
        purchaseManager.dispose();
    }

    @Override
    public void showInterstitial(final Runnable runnable) {
        try {
            // Ad calls are made on the UI thread. The catch only covers scheduling, because the
            // posted code runs later.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (runnable != null) {
                        // The listener is replaced on every call, so only the latest runnable runs
                        // when an ad closes. That runnable is posted back to the libGDX thread,
                        // and the next ad starts loading.
                        interstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                Gdx.app.postRunnable(runnable);
                                // Go To wait fo another post request
                                AdRequest adRequest = new AdRequest.Builder().build();
                                interstitialAd.loadAd(adRequest);
                            }
                        });
                    }
                    // When no ad is ready, as in the premium case where none is ever requested,
                    // the runnable is handed to the game at once.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        Gdx.app.postRunnable(runnable);
                    }
                }
            });
        } catch (Exception e) {
            // ne rien faire si probleme
        }
    }

    @Override
    public void showYoutubeVideo(String videoID) {
        try {
            // First tries an installed app through the vnd.youtube scheme. If no activity handles
            // it, it falls back to the web page for the same video id.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoID)));
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoID)));
        }
    }

    @Override
    public void showNovelties(final String novelty) {
        graphics.getView().post(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(AndroidLauncher.this);
                builder.setTitle("Nouveautés")
                        .setMessage(novelty)
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            
                            }
                        })
                        .setIcon(R.drawable.ic_launcher);
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    @Override
    public void showBuyNewDictionaryScreen(final PurchaseListener purchaseListener) {
        graphics.getView().post(new Runnable() {
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(AndroidLauncher.this);
                builder.setTitle("Nouveau !")
                        .setMessage("Jarnicoton intègre désormais un nouveau dictionnaire officiel (version 2024). " +
                                "Vous pourrez en bénéficier après l'avoir acheté sur Google Play. Voulez-vous l'acheter maintenant ?")
                        .setCancelable(true)
                        .setPositiveButton("Accepter", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dictionaryVersionService.purchaseLastDictionary(purchaseListener);
                            }
                        })
                        .setNegativeButton("Pas maintenant", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            
                            }
                        })
                        .setIcon(R.drawable.ic_launcher);
                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    @Override
    public void redirectToLudissimots() {
        // Opens the partner web page in whichever app handles a VIEW intent for this URL.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.ludissimots.fr/api/partner/PARTNER_ID_PLACEHOLDER")));
    }

    @Override
    public int getBackButtonKeyCode() {
        // Renvedor hands this libGDX key code to its Ui when it is constructed.
        return Input.Keys.BACK;
    }

}
