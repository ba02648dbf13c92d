/*
 * Shows the details of one scratch card reward, either after the user scratches it or directly
 * when an already-scratched card is reopened. onCreate copies the intent extras into fields and
 * builds an UnscratchedScratchCard from them. It then binds the views, links the scratch card's
 * shrink and lift to the bottom sheet's drag, and listens to the scratch view's reveal percentage.
 * Scratching past small thresholds reports the scratch to the server once, and then hands off to
 * showCouponState or showCashbackState depending on couponType. Both show methods read the fields
 * and view references set in onCreate, so they must run only after it. The nested builder writes
 * the same extra keys that onCreate reads, and the custom-tabs helper is bound and unbound with
 * the activity's start and stop.
 */
package `in`.welrotro.androidapp.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.TextUtils
import android.text.format.DateUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import `in`.welrotro.androidapp.WelroTro
import `in`.welrotro.androidapp.R
import `in`.welrotro.androidapp.retrofit.RestClient
import `in`.welrotro.androidapp.retrofit.scratchcard.CardRewardDetails
import `in`.welrotro.androidapp.retrofit.scratchcard.UnscratchedScratchCard
import `in`.welrotro.androidapp.widget.customLayouts.ScratchImageView
import `in`.welrotro.androidapp.widget.textviews.ExpandableTextView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import android.net.Uri
import `in`.welrotro.androidapp.activities.profile.ScratchCardSummaryActivity
import `in`.welrotro.androidapp.util.OrdinalSuffix
import com.crashlytics.android.Crashlytics
import app.prefs.CustomTabsHelper

class ScratchCardInfoActivity : AppCompatActivity(), CustomTabsHelper.ConnectionCallback {
    /**
     * The view references from here on stay null until onCreate binds them with findViewById; most
     * uses go through ?. so a missing view is skipped, while the few !! uses need the view to
     * exist.
     */
    var cashbackAmountText: TextView? = null
    var scratchCardTitleText: TextView? = null
    var cashbackStatusText: TextView? = null
    var offerTitleText: TextView? = null
    var expiryDateText: TextView? = null
    var redeemButton: TextView? = null
    var couponCodeText: TextView? = null
    var rewardTitleText: TextView? = null
    var rewardDescriptionText: TextView? = null
    var tncText: ExpandableTextView? = null
    var progressImage: ImageView? = null
    var expiringSoonLabel: TextView? = null
    var basicExpiryDateText: TextView? = null
    var nextRewardLayout: LinearLayout? = null
    /**
     * Model assembled in onCreate from the extras, with reward type "coupon" or "amount" chosen by
     * couponType.
     */
    var scratchCard: UnscratchedScratchCard? = null
    /**
     * Set before the scratch request is enqueued, so onRevealPercentChanged posts at most one
     * request per activity instance, however many percent updates follow.
     */
    var successPosted = false
    var fromSourceSummary = false
    /**
     * Integer flag read from "isDailyFreeScratchCard", where 1 marks a daily free card; it is sent
     * to the server as "is_daily_free_sc" and selects the fixed pending wording in
     * showCashbackState.
     */
    var dailyFreeScratchCard = 0
    var scratched = false
    var storeName: String? = null
    var txnDate: String? = null
    var scratchCardId: String? = null
    /**
     * Overwritten in onCreate by the "cashbackStatus" extra; showCashbackState compares it
     * case-insensitively with "confirmed", "cancelled" and "failed".
     */
    var cashbackStatus = "Pending"
    /**
     * 1 selects the coupon flow, and any other value, including the default -1, selects the
     * cashback amount flow.
     */
    var couponType = -1
    /**
     * Starts at 0 here, but onCreate replaces it with the extra, which defaults to -1 when the
     * extra is absent.
     */
    var cashbackAmount = 0
    var storeLogo: String? = null
    var redirectionUrl: String? = null
    var code: String? = null
    private var title: String? = null
    var description: String? = null
    var expiryDate: String? = null
    var tnc: String? = null
    /**
     * Gates the reveal in the scratch listener: when true, 30% scratched shows the reward; when
     * false, 90% scratched closes the activity with an error toast.
     */
    var cashbackReady = false
    var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    var scratchView: ScratchImageView? = null
    var roundedImage: ImageView? = null
    var storeLogoImage: ImageView? = null
    var copyButton: ImageView? = null
    var copyIcon: ImageView? = null
    var couponCodeFullText: TextView? = null
    var scratchCardFrame: FrameLayout? = null
    var presenter: CustomTabsHelper? = null
    var couponCodeContainer: ConstraintLayout? = null
    var couponInsideCard: ConstraintLayout? = null
    var redeemButtonLayout: LinearLayout? = null
    var expiringSoonFrame: FrameLayout? = null
    var fullDetailsLayout: LinearLayout? = null
    var basicDetailsLayout: LinearLayout? = null
    var bottomSheetScroll: NestedScrollView? = null
    var mainCard: CardView? = null
    var amountRewardLayout: ConstraintLayout? = null
    var couponRewardLayout: ConstraintLayout? = null
    /**
     * code!! throws when the "code" extra was absent, so this should be reached only from the
     * coupon views, which show a code.
     */
    fun copyCodeToClipboard() {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("share_text", code!!)
        clipboard.setPrimaryClip(clip)
        Toast.makeText(this@ScratchCardInfoActivity, "Copied", Toast.LENGTH_SHORT).show()
    }

    /**
     * Converts a Date.toString-style string with an explicit GMT offset into "dd MMMM yyyy".
     * Parsing uses the default locale, so the English day and month names parse only where the
     * default locale matches them. Any failure is logged and yields "", and both callers treat ""
     * as "no date" and use a sentence without the purchase date.
     */
    fun formatTxnDate(date: String): String {
        try {
            val simpleDateFormat =
                SimpleDateFormat("EEE MMM dd HH:mm:ss 'GMT'XXX yyyy")
            simpleDateFormat.timeZone = TimeZone.getTimeZone("GMT")
            val simpleDateFormat1 = SimpleDateFormat("dd MMMM yyyy")
            val mycal = Calendar.getInstance()
            mycal.time = simpleDateFormat.parse(date)
            val prevDate = simpleDateFormat1.format(mycal.time)
            return prevDate
        } catch (e: Exception) {
            Log.d("alex", "error ", e)
        }
        return ""
    }

    /**
     * Builds the day number, OrdinalSuffix.of(day), a space and "MMMM yyyy" from expiryDate in
     * "yyyy-MM-dd HH:mm:ss" form. The day is formatted with "d" and parsed back to an int so the
     * suffix can be chosen. When parsing fails it returns expiryDate unformatted.
     */
    fun formatExpiryDate(): String {
        try {
            val simpleDateFormat2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val simpleDateFormat = SimpleDateFormat("d")
            val simpleDateFormat1 = SimpleDateFormat("MMMM yyyy")
            val date = simpleDateFormat2.parse(expiryDate!!)
            val dd = simpleDateFormat.format(date)
            val day = Integer.parseInt(dd)
            return day.toString() + OrdinalSuffix.of(day) + " " + simpleDateFormat1.format(date)
        } catch (e2: Exception) {
            return expiryDate!!
        }
    }

    /**
     * Returns false only for a coupon (couponType 1) whose expiryDate is present, parses, and lies
     * strictly in the future. Every cashback card therefore counts as expired, so the redeem
     * button's isExpired branch closes the activity for them. For example, a diff of exactly 0 ms
     * counts as expired, and an unparsable date also counts as expired.
     */
    fun isExpired(): Boolean {
        if (couponType == 1 && !TextUtils.isEmpty(expiryDate)) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            try {
                val expiryMilis = simpleDateFormat.parse(expiryDate!!).time
                val diff = expiryMilis - System.currentTimeMillis()
                return if (diff > 0) {
                    false
                } else true
            } catch (e: ParseException) {
                e.printStackTrace()
                return true
            }
        }
        return true
    }

    /**
     * Switches the card to the cashback layout: it hides the scratch surface and coupon views and
     * fills the amount, status and reward title. The try block only sets up the views. A failure
     * there is logged and closes the activity, but finish() does not return, so the status wording
     * below still runs.
     */
    fun showCashbackState() {
        try {
            scratchView?.visibility = View.GONE
            progressImage?.visibility = View.GONE
            mainCard?.visibility = View.VISIBLE
            couponRewardLayout?.visibility = View.GONE
            amountRewardLayout?.visibility = View.VISIBLE
            expiryDateText?.visibility = View.GONE
            cashbackAmountText?.text = cashbackAmount.toString()
            roundedImage?.setImageDrawable(
                resources.getDrawable(
                    R.drawable.bg_note_for_amount_scratch_card
                )
            )
            storeLogoImage?.setImageDrawable(
                resources.getDrawable(
                    R.drawable.icon_circular_app_logo_round_border
                )
            )
            basicExpiryDateText?.visibility = View.GONE
            cashbackStatusText?.text = cashbackStatus
            rewardTitleText?.text = "Congratulations! You got \u20B9$cashbackAmount"
        } catch (e: Exception) {
            Crashlytics.logException(e)
            Toast.makeText(
                this@ScratchCardInfoActivity,
                "Something went wrong. Please try again after some time!",
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
        Log.d("alex", "CASHBACK_STATUS $cashbackStatus")
        // An unscratched daily free card always reads "Pending", whatever cashbackStatus says, and
        // it skips the status icons below.
        if (!scratched && dailyFreeScratchCard == 1) {
            cashbackStatusText?.text = "Pending"
            rewardTitleText?.visibility = View.VISIBLE
            rewardDescriptionText?.text =
                "The amount will be credited to your Zentra account within next 4 hours."
            rewardDescriptionText?.visibility = View.VISIBLE
        } else {
            // Confirmed: INVISIBLE rather than GONE keeps the description's space in the layout
            // while only the title shows.
            if (cashbackStatus.equals(
                    "confirmed",
                    ignoreCase = true
                )
            )  {
                cashbackStatusText?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.drawable_scratch_status_confirmed,
                    0,
                    0,
                    0
                )
                rewardDescriptionText?.visibility = View.INVISIBLE
                rewardTitleText?.visibility = View.VISIBLE
            } else if ((cashbackStatus.equals(
                    "cancelled",
                    ignoreCase = true
                ) || cashbackStatus.equals(
                    "failed",
                    ignoreCase = true
                ))
            )  {
                cashbackStatusText?.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.drawable_scratch_status_cancelled,
                    0,
                    0,
                    0
                )
                rewardDescriptionText?.visibility = View.VISIBLE
                rewardTitleText?.visibility = View.GONE
                if (!TextUtils.isEmpty(storeName) && !TextUtils.isEmpty(txnDate)) {
                    // formatTxnDate is called twice here, once to test for an empty result and
                    // once for the text; both calls see the same input and give the same string.
                    if (!TextUtils.isEmpty(formatTxnDate(txnDate!!))) {
                        rewardDescriptionText?.text =
                            "Your reward has been cancelled as your order from " + storeName + ", purchased on " + formatTxnDate(
                                txnDate!!
                            ) + " is cancelled/exchanged/returned."
                    } else {
                        rewardDescriptionText?.text =
                            "Your reward has been cancelled as your order from " + storeName + " is cancelled/exchanged/returned."
                    }
                } else {
                    rewardDescriptionText?.text =
                        "It seems your order is cancelled/exchanged/returned."
                }
            } else {
                // Any other status, such as the default "Pending", lands here; a daily free card
                // returns early with the fixed credit message, so the store-based text below is
                // skipped.
                if (dailyFreeScratchCard == 1) {
                    rewardTitleText?.visibility = View.VISIBLE
                    rewardDescriptionText?.text =
                        "The amount will be credited to your Zentra account within next 4 hours."
                    rewardDescriptionText?.visibility = View.VISIBLE
                    return
                }
                if (!TextUtils.isEmpty(storeName) && !TextUtils.isEmpty(txnDate)) {
                    if (!TextUtils.isEmpty(formatTxnDate(txnDate!!))) {
                        rewardDescriptionText?.text =
                            "Earned for " + storeName + " purchase on " + formatTxnDate(
                                txnDate!!
                            ) + ". This reward will be confirmed with your transaction."
                    } else {
                        rewardDescriptionText?.text =
                            "Earned for " + storeName + ". This reward will be confirmed with your transaction."
                    }
                } else {
                    rewardDescriptionText?.text =
                        "The amount will be credited soon."
                }
            }
        }
    }

    /**
     * Switches the card to the coupon layout and fills the title, offer and code. code!! throws
     * when no code was passed; that failure is caught, logged and closes the activity. The rest of
     * the method still runs, because finish() does not return.
     */
    fun showCouponState() {
        try {
            progressImage?.visibility = View.GONE
            scratchView?.visibility = View.GONE
            mainCard?.visibility = View.VISIBLE
            couponRewardLayout?.visibility = View.VISIBLE
            amountRewardLayout?.visibility = View.GONE
            fullDetailsLayout?.visibility = View.VISIBLE
            basicDetailsLayout?.visibility = View.GONE
            redeemButtonLayout?.visibility = View.VISIBLE
            scratchCardTitleText?.text = title
            offerTitleText?.text = description
            expiryDateText?.visibility = View.VISIBLE
            couponCodeText?.text = code!!
            couponCodeFullText?.text = code!!
            redeemButton?.text = "Redeem Now"
        } catch (e: Exception) {
            Crashlytics.logException(e)
            Toast.makeText(
                this@ScratchCardInfoActivity,
                "Something went wrong. Please try again after some time!",
                Toast.LENGTH_SHORT
            ).show()
            finish()
        }
        // T&C arrive as HTML; FROM_HTML_MODE_COMPACT is used on Android N and later, and older
        // versions use the single-argument fromHtml.
        if (tnc != null) {
            val text: Spanned
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                text = Html.fromHtml(tnc, Html.FROM_HTML_MODE_COMPACT)
            } else {
                text = Html.fromHtml(tnc)
            }
            tncText?.text = text
        }
        // Both copy controls share one handler, and both are hidden later when the coupon has
        // expired.
        copyIcon?.setOnClickListener { copyCodeToClipboard() }
        copyButton?.setOnClickListener { copyCodeToClipboard() }
        // Logo loading failures, including an unbound storeLogoImage, are swallowed so that a bad
        // image cannot abort the coupon view.
        if (storeLogo != null) {
            try {
                Glide.with(this).load(storeLogo).into(storeLogoImage!!)
            } catch (ignored: Exception) {}
        }
        // Worked example: an expiry 2 days ahead gives diff = 172,800,000 ms, which is below 3
        // days (259,200,000 ms), so the frame shows. A past expiry gives a negative diff and also
        // shows it; isExpired then relabels it "Expired".
        val expiryMilis: Long
        val diff: Long
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        try {
            expiryMilis = simpleDateFormat.parse(expiryDate!!).time
            diff = expiryMilis - System.currentTimeMillis()
            // the "expiring soon" label is shown only within the last three days
            if (diff >= 3 * DateUtils.DAY_IN_MILLIS) {
                expiringSoonFrame?.visibility = View.GONE
            } else {
                expiringSoonFrame?.visibility = View.VISIBLE
            }
        } catch (e: ParseException) {
            e.printStackTrace()
            expiringSoonFrame?.visibility = View.GONE
        }
        // The expired look swaps in dark backgrounds, hides the copy controls, dims the image to
        // half opacity and turns the button into "Back to Rewards". The redeem click handler
        // checks isExpired again and then just closes the activity.
        if (isExpired()) {
            expiringSoonLabel?.text = "Expired"
            redeemButton?.text = "Back to Rewards"
            expiringSoonFrame?.background =
                resources.getDrawable(R.drawable.drawable_bg_expiring_soon_dark)
            couponCodeContainer?.background =
                resources.getDrawable(R.drawable.drawable_bg_coupon_info_dark)
            couponInsideCard?.background =
                resources.getDrawable(R.drawable.drawable_bg_coupon_info_dark)
            copyButton?.visibility = View.GONE
            copyIcon?.visibility = View.GONE
            roundedImage?.setImageDrawable(
                resources.getDrawable(
                    R.drawable.bg_image_for_coupon_scratch_card_dark
                )
            )
            roundedImage?.alpha = 0.5f
            expiryDateText?.text = "Expired on " + formatExpiryDate()
        } else {
            expiryDateText?.text = "Expires on " + formatExpiryDate()
        }
    }

    /**
     * Reads the extras, builds the model, binds the views, sets up the bottom sheet and the
     * scratch listener, and then picks the starting state from scratched and fromSourceSummary.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scratch_card_info)
        // Extras are read on every creation, including when the activity is recreated from saved
        // state.
        run {
            val intent = intent
            if (intent != null) {
                // Missing extras fall back to these defaults: couponType -1 (cashback flow), daily
                // flag 0, booleans false and cashbackAmount -1.
                couponType = intent.getIntExtra("couponType", -1)
                dailyFreeScratchCard = intent.getIntExtra("isDailyFreeScratchCard", 0)
                storeName = intent.getStringExtra("storeName")
                txnDate = intent.getStringExtra("txnDate")
                scratchCardId = intent.getStringExtra("scratchCardId")
                fromSourceSummary = intent.getBooleanExtra("isSourceSummary", false)
                // !! requires a non-null "cashbackStatus" extra; the builder always puts the key,
                // but a null value passed to it would throw here.
                cashbackStatus = intent.getStringExtra("cashbackStatus")!!
                scratched = intent.getBooleanExtra("isScratched", false)
                cashbackAmount = intent.getIntExtra("cashbackAmount", -1)
                storeLogo =
                    intent.getStringExtra("storeLogo")
                intent.getStringExtra("scratchCardImage")
                redirectionUrl =
                    intent.getStringExtra("redirectionUrl")
                code = intent.getStringExtra("code")
                title = intent.getStringExtra("title")
                description = intent.getStringExtra("description")
                expiryDate = intent.getStringExtra("expiryDate")
                tnc =
                    intent.getStringExtra("tnc")
                Log.d("alex", "isDailyFreeScratchCard $dailyFreeScratchCard")
                // Coupon cards get a CardRewardDetails filled from the same extras with an empty
                // T&C list, and amount cards carry only the shared fields.
                val scratchCard = UnscratchedScratchCard()
                scratchCard.status = cashbackStatus
                if (couponType == 1) {
                    scratchCard.sc_reward_type = "coupon"
                    val cardRewardDetails = CardRewardDetails()
                    cardRewardDetails.setCouponCode(code)
                    cardRewardDetails.setTitle(title)
                    cardRewardDetails.setDescription(description)
                    cardRewardDetails.setStoreLogo(storeLogo)
                    cardRewardDetails.setOutUrl(redirectionUrl)
                    cardRewardDetails.setExpiryDate(expiryDate)
                    cardRewardDetails.setTermsAndConditions(ArrayList())
                    scratchCard.cardRewardDetails = cardRewardDetails
                } else {
                    scratchCard.sc_reward_type = "amount"
                }
                scratchCard.public_id = scratchCardId
                scratchCard.title = title
                scratchCard.description = description
                scratchCard.amount = cashbackAmount
                this.scratchCard = scratchCard
                // An empty or missing card id closes the activity. finish() does not stop
                // onCreate, so the view setup below still runs once before the activity goes away.
                if (TextUtils.isEmpty(scratchCardId)) {
                    Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show()
                    finish()
                }
            } else {
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
        // Created before any view work; its binding is tied to onStart/onStop, and this activity
        // receives its connection callbacks.
        presenter = CustomTabsHelper(this)
        presenter!!.callback = this
        val actionBar = supportActionBar
        actionBar?.hide()
        cashbackAmountText =
            findViewById(R.id.tvCashbackAmount)
        tncText = findViewById(
            R.id.tvScratchTnc
        )
        rewardTitleText =
            findViewById(R.id.tvRewardInfoTitle)
        rewardDescriptionText = findViewById(
            R.id.tvRewardInfoDescription
        )
        cashbackStatusText =
            findViewById(R.id.tvCashbackStatus)
        expiringSoonLabel =
            findViewById(R.id.tvLabelExpiringSoon)
        scratchCardTitleText =
            findViewById(R.id.tvScratchCardTitle)
        offerTitleText =
            findViewById(R.id.tvOfferTitleInScratchDetails)
        expiryDateText =
            findViewById(R.id.tvExpiryDate)
        couponCodeText =
            findViewById(R.id.tvCouponCode)
        redeemButton =
            findViewById(R.id.tvButtonRedeem)
        basicExpiryDateText = findViewById(
            R.id.tvCardBasicDetailsExpiryDate
        )
        nextRewardLayout = findViewById(
            R.id.linearLayoutScratchCardBasicDetailsForNextReward
        )
        copyButton =
            findViewById(R.id.imageViewCopy)
        copyIcon =
            findViewById(R.id.icon_copy_scratch_card_details)
        couponCodeFullText =
            findViewById(R.id.tvCouponCodeInScratchFullDetails)
        couponCodeContainer =
            findViewById(R.id.constraintLayoutCouponCodeContainer)
        couponInsideCard = findViewById(
            R.id.constraintLayoutCouponInsideCard
        )
        expiringSoonFrame = findViewById(
            R.id.frameLayoutExpiringSoonLabel
        )
        fullDetailsLayout = findViewById(
            R.id.linearLayoutScratchCardFullDetails
        )
        basicDetailsLayout = findViewById(
            R.id.linearLayoutScratchCardBasicDetails
        )
        redeemButtonLayout = findViewById(
            R.id.linearLayoutForRedeemButton
        )
        storeLogoImage =
            findViewById(R.id.imageViewStoreLogo)
        roundedImage =
            findViewById(R.id.roundedImageView)
        scratchView =
            findViewById(R.id.imageScratchCard)
        couponRewardLayout = findViewById(
            R.id.constraintLayoutCouponReward
        )
        amountRewardLayout = findViewById(
            R.id.constraintLayoutAmountReward
        )
        mainCard =
            findViewById(R.id.cardViewMainScratchCardInfo)
        val bottomView = findViewById<View>(R.id.bottom_sheet)
        scratchCardFrame = findViewById(R.id.frameLayoutScratchCard)
        bottomSheetScroll = findViewById(R.id.bottom_sheet_scroll)
        progressImage =
            findViewById(R.id.progressImageView)
        bottomSheetBehavior = BottomSheetBehavior.from(bottomView)
        bottomSheetBehavior!!.peekHeight = 800
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        // The sheet's scroll area is capped at 70% of the screen height; on a 2000 px tall
        // display, lastTop is 1400.
        val lastTop = height * 0.7
        bottomSheetScroll!!.post {
            // Caps the sheet's scroll area at lastTop, so the expanded sheet leaves the top of
            // the screen to the shrunken card.
            val scroll = bottomSheetScroll!!
            if (scroll.height > lastTop) {
                scroll.layoutParams.height = lastTop.toInt()
                scroll.requestLayout()
            }
        }
        bottomSheetBehavior!!.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View,
                newState: Int
            ) {
            }

            // With the 2000 px example, a fully expanded sheet (slideOffset 1) scales the card to
            // 1 - 1/3 ≈ 0.67 and moves it by (2000 - 1400) * -1 = -600 px; at slideOffset 0 the
            // card is at full size and in place.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // shrink the card and move it up while the sheet is pulled up
                scratchCardFrame!!.scaleX = 1 - slideOffset / 3
                scratchCardFrame!!.scaleY = 1 - slideOffset / 3
                val deltaY = (height - lastTop) * -1
                scratchCardFrame!!.translationY = (slideOffset * deltaY).toFloat()
            }
        })
        // The listener fires on every change in percentage, so the show methods can run repeatedly
        // while the user keeps scratching past 30%.
        if (scratchView != null) {
            scratchView!!.setRevealListener(object : ScratchImageView.RevealListener {
                override fun onRevealed(view: ScratchImageView) {}
                override fun onRevealPercentChanged(view: ScratchImageView, percent: Float) {
                    // The 30% reveal needs cashbackReady. Without it, scratching is allowed to
                    // continue until 90%, at which point the activity closes instead of showing a
                    // reward.
                    if (percent >= 0.3f && cashbackReady) {
                        if (couponType == 1) {
                            showCouponState()
                        } else {
                            showCashbackState()
                        }
                    } else if (percent >= 0.9f && !cashbackReady) {
                        Toast.makeText(
                            this@ScratchCardInfoActivity,
                            "Something went wrong. Please try again after some time!",
                            Toast.LENGTH_LONG
                        ).show()
                        finish()
                    }
                    // report the scratch to the server once, as soon as scratching starts
                    if (percent > 0.01 && !successPosted) {
                        successPosted = true
                        val publicId = scratchCardId!!
                        val isDaily = dailyFreeScratchCard
                        val params = HashMap<String, String>()
                        params["public_id"] = publicId
                        params["is_daily_free_sc"] = isDaily.toString()
                        val call = RestClient.get().postScratchSuccessfulRequest(params)
                        // The callback gets both the call and this activity; this class does not
                        // handle the response itself.
                        call.enqueue(ScratchSuccessCallback(call, this@ScratchCardInfoActivity))
                    }
                }
            })
        }
        val crossFrameLayout =
            findViewById<View>(R.id.frameLayoutCross)
        crossFrameLayout.setOnClickListener { finish() }
        // Scratched cards opened from the summary go straight to their reward details. Other
        // scratched cards hide the card and offer "View All Scratch Cards". Unscratched cards stay
        // on the scratch surface until the listener reveals them.
        if (scratched && fromSourceSummary) {
            if (couponType == 1) {
                showCouponState()
            } else {
                showCashbackState()
            }
        } else if (scratched) {
            nextRewardLayout?.visibility = View.VISIBLE
            basicDetailsLayout?.visibility = View.GONE
            fullDetailsLayout?.visibility = View.GONE
            scratchCardFrame?.visibility = View.GONE
            redeemButtonLayout?.visibility = View.VISIBLE
            redeemButton?.text = "View All Scratch Cards"
        }
        // The checks run in order: a scratched card outside the summary opens the summary list and
        // closes. An expired card closes, and this includes every cashback card. Otherwise a
        // non-empty redirectionUrl opens in a custom tab, and with no URL the click does nothing.
        redeemButton?.setOnClickListener {
            // The button reads "View All Scratch Cards", "Back to Rewards" or "Redeem Now"; each
            // does what its label says.
            if (scratched && !fromSourceSummary) {
                startActivity(ScratchCardSummaryActivity.newIntent())
                finish()
            } else if (isExpired()) {
                finish()
            } else if (!TextUtils.isEmpty(redirectionUrl)) {
                presenter?.openCustomTab(Uri.parse(redirectionUrl), this)
            }
        }
        // Formats the basic-details expiry with the abbreviated month ("MMM yyyy") in the default
        // locale, unlike formatExpiryDate's full month name. A missing or unparsable date falls
        // back to the raw string or "", so the label never shows "null".
        if (basicExpiryDateText != null) {
            var expiryString: String
            expiryString = try {
                val simpleDateFormat2 = SimpleDateFormat("d", Locale.getDefault())
                val simpleDateFormat1 = SimpleDateFormat("MMM yyyy", Locale.getDefault())
                val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(expiryDate!!)
                val day = simpleDateFormat2.format(date)
                val month = simpleDateFormat1.format(date)
                day + OrdinalSuffix.of(Integer.parseInt(day)) + " " + month
            } catch (e2: Exception) {
                expiryDate ?: ""
            }
            basicExpiryDateText!!.text = "Expires on $expiryString"
        }
    }

    /**
     * Unbinds here as well as in onStop, so the helper's unbind may run twice for one bind.
     */
    public override fun onDestroy() {
        super.onDestroy()
        if (presenter != null) {
            presenter!!.unbind(this)
        }
    }

    /**
     * Binding in onStart pairs with the unbind in onStop, so the custom-tabs connection exists
     * only while the activity is visible.
     */
    public override fun onStart() {
        super.onStart()
        if (presenter != null) {
            presenter!!.bind(this)
        }
    }

    public override fun onStop() {
        super.onStop()
        if (presenter != null) {
            presenter!!.unbind(this)
        }
    }

    /**
     * Writes every extra under the exact key that onCreate reads, so a key renamed on one side
     * only would silently fall back to that extra's default. The intent is built from the
     * application context obtained from the app class, not from the caller's context.
     */
    class ScratchCardIntentBuilder {
        fun buildIntent(
            fromSourceSummary: Boolean,
            isScratched: Boolean,
            scratchCardId: String,
            couponType: Int,
            cashbackAmount: Int,
            storeLogo: String?,
            scratchCardImage: String?,
            redirectionUrl: String?,
            code: String?,
            title: String?,
            description: String?,
            expiryDate: String?,
            tnc: String?,
            cashbackStatus: String?,
            isDailyFreeScratchCard: Int,
            storeName: String?,
            txnDate: String?
        ): Intent {
            val intent = Intent(
                WelroTro.appContext,
                ScratchCardInfoActivity::class.java
            )
            intent.putExtra("storeName", storeName)
            intent.putExtra("txnDate", txnDate)
            intent.putExtra("scratchCardId", scratchCardId)
            intent.putExtra("isSourceSummary", fromSourceSummary)
            intent.putExtra("isScratched", isScratched)
            intent.putExtra("cashbackStatus", cashbackStatus)
            intent.putExtra("couponType", couponType)
            intent.putExtra("cashbackAmount", cashbackAmount)
            intent.putExtra("storeLogo", storeLogo)
            intent.putExtra("scratchCardImage", scratchCardImage)
            intent.putExtra("redirectionUrl", redirectionUrl)
            intent.putExtra("code", code)
            intent.putExtra("title", title)
            intent.putExtra("description", description)
            intent.putExtra("expiryDate", expiryDate)
            intent.putExtra("tnc", tnc)
            intent.putExtra("isDailyFreeScratchCard", isDailyFreeScratchCard)
            return intent
        }
    }

    /**
     * Both custom-tabs callbacks are accepted but ignored.
     */
    override fun onConnectionChanged(isActive: Boolean) {}
    override fun onSessionChanged(isSuccess: Boolean) {}

    companion object {
        @JvmField
        val factory = ScratchCardIntentBuilder()
    }
}
