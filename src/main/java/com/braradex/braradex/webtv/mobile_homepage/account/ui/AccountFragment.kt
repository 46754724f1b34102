package com.braradex.braradex.webtv.mobile_homepage.account.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment

import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.play.core.tasks.Task
import com.braradex.braradex.webtv.MainActivity
import com.braradex.braradex.webtv.R
import com.braradex.braradex.webtv.di.Injectable
import com.braradex.braradex.webtv.global.Global
import com.braradex.braradex.webtv.util.LocaleHelper
import com.braradex.braradex.webtv.util.NetworkUtils
import com.braradex.braradex.webtv.util.Utils

import javax.inject.Inject

/**
 * Account menu screen: each row of account_fragment either navigates through
 * AccountFragmentDirections, fires an intent, or starts the in-app review flow, and the top
 * section depends on whether the user is authorized.
 */
class AccountFragment : Fragment(), Injectable {
    /**
     * Supplied by injection; onCreateView reads it to build accountViewModel, so injection has to
     * have happened before the view is created.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    lateinit var accountViewModel: AccountViewModel
    /**
     * Assigned only inside logOut; the cancel button's listener reads it, which works because that
     * listener can only run after builder.create() has set it.
     */
    private lateinit var logoutDialog: AlertDialog
    /**
     * Created in intentRateApp during onCreateView and reused by startReviewFlow, so
     * startReviewFlow relies on onCreateView having run first.
     */
    private lateinit var manager: ReviewManager
    /**
     * Stays null until the review request completes successfully; startReviewFlow checks it to
     * choose between launching the review and showing a message.
     */
    private var reviewInfo: ReviewInfo? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.account_fragment, container, false)
        // The view model must exist before displayAccountName runs, because the logout dialog it
        // wires up calls accountViewModel.
        accountViewModel = ViewModelProviders.of(this, viewModelFactory).get(AccountViewModel::class.java)

        // The review request starts here, asynchronously, so that reviewInfo may already be filled
        // by the time the user taps the rate row.
        intentRateApp(view)

        view.findViewById<TextView>(R.id.account_app_version).text = "6.9.102"

        // Runs before the listeners below; in the guest case it hides the personal settings row
        // whose listener is set later, so that listener is attached but cannot be tapped.
        displayAccountName(view)

        view.findViewById<Toolbar>(R.id.accountToolbar).setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        view.findViewById<LinearLayout>(R.id.help_support_linear).setOnClickListener {
            intentHelp()
        }

        view.findViewById<LinearLayout>(R.id.terms_and_conditions_linear).setOnClickListener {
            intentTermsCondition()
        }

        view.findViewById<LinearLayout>(R.id.rate_review_linear).setOnClickListener {
            startReviewFlow(view)
        }

        view.findViewById<LinearLayout>(R.id.contact_linear).setOnClickListener {
            intentContact()
        }

        view.findViewById<LinearLayout>(R.id.send_feadback_linear).setOnClickListener {
            intentSendFeedback()
        }

        view.findViewById<LinearLayout>(R.id.personal_settings_linear).setOnClickListener {
            intentSettings()
        }

        view.findViewById<LinearLayout>(R.id.share_app_linear).setOnClickListener {
            shareApp()
        }



        view.findViewById<LinearLayout>(R.id.language_linear).setOnClickListener {
            intentLanguage()
        }


        return view
    }

    private fun intentHelp() {
        val action = AccountFragmentDirections.actionNavSettingsToNavHelp()
        NavHostFragment.findNavController(this).navigate(action)
    }

    private fun intentTermsCondition() {
        val action = AccountFragmentDirections.actionNavSettingsToNavTermsCondition()
        NavHostFragment.findNavController(this).navigate(action)
    }

    /**
     * Asks the review manager for a ReviewInfo without blocking. On success the result is kept in
     * reviewInfo. On failure a snackbar appears and reviewInfo stays null, so later taps on the
     * rate row show the login_rate message instead.
     */
    private fun intentRateApp(view: View) {
        manager = ReviewManagerFactory.create(context)
        val request: Task<ReviewInfo> = manager.requestReviewFlow()
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                reviewInfo = task.result
            } else {
                Snackbar.make(view,getString(R.string.str_ErrPlay_Title),Snackbar.LENGTH_LONG).show();

            }
        }
    }

    /**
     * There are two cases. If the request is still pending or has failed, only a snackbar is
     * shown. Otherwise the review flow is launched, and when it finishes, whatever its outcome,
     * the store page opens through an ACTION_VIEW intent.
     */
    private fun startReviewFlow(view: View) {
        if(reviewInfo!=null){
            val flow: Task<Void> = manager.launchReviewFlow(activity,reviewInfo!!)
            flow.addOnCompleteListener {
                // The flow has finished; open the store page whatever the result
                startActivity(Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.tibo.MobileWebTv&hl=en&gl=US")))

            }
        }else{
            Snackbar.make(view,getString(R.string.login_rate),Snackbar.LENGTH_LONG).show()

        }
    }

    private fun intentContact() {
        val action = AccountFragmentDirections.actionNavSettingsToNavContact()
        NavHostFragment.findNavController(this).navigate(action)
    }

    /**
     * Builds a mailto SENDTO intent with a fixed recipient and subject. The body lists the app
     * version name, the Android version and the device brand.
     */
    private fun intentSendFeedback() {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("mailto:")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("info@company.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, "Feedback")
        intent.putExtra(
            Intent.EXTRA_TEXT, "App Version: " + Global.getPackageInfo()
                .versionName + "\nAndroid: " + Utils.getAndroidVersion() + "\nDevice: " + Global.devicebrand + "\n"
        )
        // Starts only when some installed app can handle the mailto intent; otherwise the tap does
        // nothing and shows no message.
        if (intent.resolveActivity(requireContext().packageManager) != null) {
            startActivity(intent)
        }
    }

    private fun intentSettings() {
        val action = AccountFragmentDirections.actionNavAccountToNavSettings()
        NavHostFragment.findNavController(this).navigate(action)
    }


    private fun intentLanguage(){
        val action:NavDirections =
            AccountFragmentDirections.actionNavAccountToNavAccountLanguage()
        NavHostFragment.findNavController(this).navigate(action)
    }

    /**
     * Sends the store link as plain text through the system chooser; the chooser is given no
     * title.
     */
    private fun shareApp() {
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.tibo.MobileWebTv")
        intent.type = "text/plain"
        startActivity(Intent.createChooser(intent, null))
    }


    /**
     * Inflates logout_dialog and builds a new dialog on each call. The cancel button dismisses it,
     * and the other button hands the current context to accountViewModel.logOut.
     */
    private fun logOut() {
        val builder = AlertDialog.Builder(requireContext(), R.style.RoundDialogStyle)
        val view =layoutInflater.inflate(R.layout.logout_dialog,null);

        val cancelButton:Button = view.findViewById(R.id.guest_cancel_dialog_btn);
        cancelButton.setOnClickListener {
            logoutDialog.dismiss();
        }
        val loginButton:Button = view.findViewById(R.id.guest_login_dialog_btn);
        loginButton.setOnClickListener {
            accountViewModel.logOut(requireContext());
        }
        builder.setView(view)
        logoutDialog = builder.create()
        logoutDialog.show()
    }

    /**
     * Sets up the top section in one of two ways. If NetworkUtils reports the user as authorized,
     * it shows the stored username and makes the logout text open the logout dialog. Otherwise it
     * hides the personal settings row, its divider and the logout text, and turns the username
     * field into an accent-coloured login label that opens MainActivity.
     */
    private fun displayAccountName(view: View) {
        if (NetworkUtils.isAuthorized()) {
            view.findViewById<TextView>(R.id.account_username).text = Utils.getUsername()
            view.findViewById<TextView>(R.id.account_logout).setOnClickListener {
                this.logOut()
            }
        } else {
            view.findViewById<LinearLayout>(R.id.personal_settings_linear).visibility = View.GONE
            view.findViewById<View>(R.id.personal_divider).visibility = View.GONE
            view.findViewById<TextView>(R.id.account_logout).visibility = View.GONE
            view.findViewById<TextView>(R.id.account_username).text = getString(R.string.login)
            view.findViewById<TextView>(R.id.account_username).setTextColor(ContextCompat.getColor(requireContext(), R.color.colorAccent))

            view.findViewById<TextView>(R.id.account_username).setOnClickListener {
                this.intentLogin()
            }

        }
    }
    /**
     * Opens MainActivity with the first_open_homepage extra set to false.
     */
    private fun intentLogin(){
        val intent = Intent(context,MainActivity::class.java)
        intent.putExtra("first_open_homepage",false)
        startActivity(intent)
    }
    /**
     * The context returned by LocaleHelper.onAttach, not the raw one, is what gets passed to
     * super.onAttach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(LocaleHelper.onAttach(context))
    }
}
