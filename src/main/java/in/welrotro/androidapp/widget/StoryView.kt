/*
 * Plays one story as a timed run of sub-stories inside a FrameLayout, with one segmented progress
 * bar per sub-story. setStory must come first: it stores the context and listener, collects each
 * sub-story's background image URL, builds the matching bars and shows the sub-story at
 * currentIndex. showCurrentStory fills the earlier bars and loads the images, texts, colors and
 * click handlers for that sub-story. It then animates that sub-story's bar over its duration, with
 * a StoryProgressListener attached. advanceStory in the companion shows the sub-story at
 * currentIndex when that index is in range, or reports the story as finished to the listener when
 * the index equals the sub-story count.
 */
package `in`.welrotro.androidapp.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import `in`.welrotro.androidapp.R
import `in`.welrotro.androidapp.retrofit.offerStories.StoryDataModel
import `in`.welrotro.androidapp.retrofit.offerStories.SubStoryDataModel
import app.core.main.category.offers.FilteredOffersFragment
import com.crashlytics.android.Crashlytics

class StoryView : FrameLayout {
    lateinit var storyModel: StoryDataModel
    /**
     * Set only by setStory, and showCurrentStory reads it with !!, so setStory must have run
     * first.
     */
    private var context: Context? = null
    private var sourceName: String? = ""
    lateinit var storyInterfaceListener: FilteredOffersFragment.StoryInterfaceListener
    /**
     * Holds -1 until a sub-story is shown, then that sub-story's offer id.
     */
    private var offerId: Long = -1
    /**
     * Only stored and returned through setCancelled and isCancelled, and nothing in this class
     * reads it.
     */
    private var cancelled = false
    private var progressFactor = 0f
    /**
     * Holds one bar per entry in subStoryImageUrls and is rebuilt by setupProgressBars.
     */
    private val progressBars = ArrayList<ProgressBar>()
    /**
     * Index of the sub-story being shown; it is public and is compared against the URL count by
     * advanceStory and resumeProgress.
     */
    var currentIndex = 0
    /**
     * Its size is the sub-story count used for the bars and for every range check, and setStory
     * only appends to it without clearing it.
     */
    private val subStoryImageUrls = ArrayList<String?>()
    private val animationDuration = 300
    /**
     * The running bar animation, public so the hosting activity can pause it when this page is not
     * selected.
     */
    var progressAnimator: ObjectAnimator? = null
    private var animatorListener: StoryProgressListener? = null

    /**
     * Inflates the layout into this view, looks up the child views and installs the touch handler,
     * with DEFAULT_VALUE passed as the default style attribute.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        DEFAULT_VALUE
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_story, this, true)
        storyImage = findViewById(R.id.storyImageView)
        couponCodeFrame = findViewById(R.id.frameLayoutForCouponCode)
        shareFrame = findViewById(R.id.frameLayoutShare)


        cashbackContainer = findViewById(R.id.cashbackCouponBoxContainer)
        couponCodeText = findViewById(R.id.tvCouponCode)
        strikeValueText = findViewById(R.id.tvStrikeValue)
        sellingValueText = findViewById(R.id.tvSellingValue)
        submitContainer = findViewById(R.id.btnSubmitContainer)
        cashbackOrCouponText = findViewById(R.id.tvCashbackOrCouponValue)
        bottomCashbackText = findViewById(R.id.tvStoryOfferTnc)


        productImage = findViewById(R.id.imageViewProduct)
        descriptionText = findViewById(R.id.tvStoryDescription)
        progressBarContainer = findViewById(R.id.progressBarContainer)
        submitButton = findViewById(R.id.btnSubmit)
        setOnTouchListener(StoryTouchListener(this))

    }


    /**
     * Every bar has a max of 1000, so progress counts thousandths of a sub-story. Zero width with
     * weight 1 gives all bars equal widths, and the 8 used for height and end margin are pixels.
     */
    private fun setupProgressBars(count: Int) {
        progressBarContainer.removeAllViews()
        progressBars.clear()

        for (i in 0 until count) {
            val progressBar = ProgressBar(
                context, null,
                android.R.attr.progressBarStyleHorizontal
            )
            progressBar.max = 1000
            progressBar.progress = 0

            context?.apply {
                progressBar.progressDrawable =
                    ContextCompat.getDrawable(this, R.drawable.progress_bar_states)
            }
            val params = LinearLayout.LayoutParams(
                0,
                8, // Set desired height
                1.0f // Equal weight for equal spacing
            )
            params.setMarginEnd(8)
            progressBar.layoutParams = params
            progressBarContainer.addView(progressBar)
            progressBars.add(progressBar)
        }
    }


    /**
     * The order matters: setupProgressBars and showCurrentStory both need the context, and the bar
     * count comes from the URLs gathered just before.
     */
    fun setStory(
        context: Context,
        sourceName: String,
        storyModel: StoryDataModel,
        storyIndex: Int,
        storyInterfaceListener: FilteredOffersFragment.StoryInterfaceListener
    ) {
        this.context = context
        this.sourceName = sourceName
        for (subStoryImage: SubStoryDataModel in storyModel.getSub_stories()) {
            subStoryImageUrls.add(subStoryImage.bg_img_url)
        }
        this.storyIndex = storyIndex
        this.storyInterfaceListener = storyInterfaceListener
        this.storyModel = storyModel
        setupProgressBars(this.subStoryImageUrls.size)
        showCurrentStory()
    }

    /**
     * Slides the whole view down by its own height over 100 ms, then runs ViewEndAction.
     */
    fun animateOut() {
        rootView
            .animate()
            .translationY(rootView.height.toFloat())
            .setDuration(100)
            .withEndAction(ViewEndAction(this, 2))
            .start()
    }

    /**
     * Resumes the paused bar. If the index has run past the last sub-story, for example 3 with 3
     * sub-stories, it steps back to 2 and shows that last sub-story again.
     */
    fun resumeProgress() {
        progressAnimator?.resume()
        if(currentIndex>subStoryImageUrls.size-1){
            currentIndex--
            showCurrentStory()
        }
    }

    /**
     * Any color string that fails to parse falls back to white.
     */
    private fun applyTextColor(textView: TextView, color: String) {
        try {
            textView.setTextColor(Color.parseColor(color))
        } catch (e: Exception) {
            textView.setTextColor(Color.parseColor("#ffffff"))
        }
    }

    /**
     * Does nothing when currentIndex is out of range, and any failure in the body is only logged.
     */
    fun showCurrentStory() {
        try {
            if (currentIndex < subStoryImageUrls.size) {
                // With currentIndex 2 and 4 bars, bars 0 and 1 are set to 1000 and bars 2 and 3 to
                // 0, and bar 2 is animated at the end.
                for ((index, progressBar) in progressBars.withIndex()) {
                    if (currentIndex > index) {
                        progressBar.progress = 1000
                    } else {
                        progressBar.progress = 0
                    }
                }
                val context = context!!
                Glide.with(context).load(subStoryImageUrls[currentIndex])
                    .into(storyImage)
                val subStoryDataModel: SubStoryDataModel =
                    storyModel.getSub_stories()[currentIndex]
                offerId = subStoryDataModel.getOffer_id()
                duration = subStoryDataModel.getDuration()
                // A zero duration becomes 3000 ms.
                if (duration == 0L) duration = 3000
                Glide.with(getContext())
                    .load(subStoryDataModel.getSub_story_association_obj().getProduct_img()).into(productImage)


                if (subStoryDataModel.getSub_story_association_obj().isStrikeValueAvailable()) {
                    val text: String =
                        subStoryDataModel.getSub_story_association_obj().getStrike_price().text
                    // The strikethrough covers the whole text.
                    val spannableText = SpannableString(text)
                    spannableText.setSpan(
                        StrikethroughSpan(),
                        0,
                        text.length,
                        0
                    )
                    strikeValueText.setText(spannableText)
                    applyTextColor(
                        strikeValueText,
                        subStoryDataModel.getSub_story_association_obj().getPrice().color
                    )
                    strikeValueText.setVisibility(VISIBLE)
                } else {
                    strikeValueText.setVisibility(GONE)
                }

                if (subStoryDataModel.getSub_story_association_obj().isSellingValueAvailable()) {
                    sellingValueText.setText(
                        subStoryDataModel.getSub_story_association_obj().getPrice().text
                    )

                    applyTextColor(
                        sellingValueText,
                        subStoryDataModel.getSub_story_association_obj().getPrice().color
                    )
                    sellingValueText.setVisibility(VISIBLE)
                } else {
                    sellingValueText.setVisibility(GONE)
                }



                if (subStoryDataModel.getSub_story_association_obj().isCouponCodeAvailable()) {
                    couponCodeFrame.setVisibility(VISIBLE)

                    applyTextColor(
                        couponCodeText,
                        subStoryDataModel.getSub_story_association_obj().getCoupon_box().color
                    )

                    couponCodeText.setText(
                        subStoryDataModel.getSub_story_association_obj().getCoupon_box().text
                    )

                    try {
                        val nc: Int =
                            Color.parseColor(subStoryDataModel.getSub_story_association_obj().getCoupon_box().getBorder_color())
                        // The frame's background must be a GradientDrawable that gets a 2-pixel
                        // border. If it is not one, or if the border color fails to parse, the
                        // error is logged and the border keeps its previous look.
                        val shape = couponCodeFrame.background as GradientDrawable
                    shape.setStroke(2, nc)
                } catch (e: java.lang.Exception) {
                    Crashlytics.logException(e)
                }
            } else {
                // INVISIBLE keeps the coupon frame's space in the layout, unlike the GONE used for
                // the other optional parts.
                couponCodeFrame.setVisibility(INVISIBLE)
            }

            if (subStoryDataModel.getSub_story_association_obj().isCouponCodeAndCashbackAvailable()) {
                cashbackOrCouponText.setText(
                    subStoryDataModel.getSub_story_association_obj()
                        .getCashback_or_coupon_box().text
                )

                applyTextColor(
                    cashbackOrCouponText,
                    subStoryDataModel.getSub_story_association_obj()
                        .getCashback_or_coupon_box().color
                )

                bottomCashbackText.setText(
                    subStoryDataModel.getSub_story_association_obj()
                        .getBottom_cashback_box().text
                )
                applyTextColor(
                    bottomCashbackText,
                    subStoryDataModel.getSub_story_association_obj()
                        .getBottom_cashback_box().color
                )

                cashbackContainer.setVisibility(VISIBLE)
                bottomCashbackText.setVisibility(VISIBLE)
                try {
                    val nc: Int =
                        Color.parseColor(subStoryDataModel.getSub_story_association_obj().getCashback_or_coupon_box().getBg_color())
                    // As with the coupon frame, a background that is not a GradientDrawable or a
                    // fill color that fails to parse is logged and skipped.
                    val shape = cashbackContainer.background as GradientDrawable
                    shape.setColor(nc)
                } catch (e: java.lang.Exception) {
                    Crashlytics.logException(e)
                }
            } else {
                cashbackContainer.setVisibility(GONE)
                bottomCashbackText.setVisibility(GONE)
            }

            descriptionText.setText(
                subStoryDataModel.getSub_story_association_obj().getTitle().text
            )
            applyTextColor(
                descriptionText,
                subStoryDataModel.getSub_story_association_obj().getTitle().color
            )

            submitButton.setText(
                subStoryDataModel.getSub_story_association_obj().getRedirect().text
            )
            applyTextColor(
                submitButton,
                subStoryDataModel.getSub_story_association_obj().getRedirect().color
            )

            // The share frame is shown only when share-and-earn is marked applicable.
            if (!subStoryDataModel.getSub_story_association_obj().getShare_and_earn().is_share_and_earn_applicable) {
                shareFrame.setVisibility(GONE)
            } else {
                shareFrame.setVisibility(VISIBLE)
            }

            submitContainer.setOnClickListener(ViewClickHandler(this, 13))


            shareFrame.setOnClickListener(ViewClickAction(this, 12))
            submitButton.setOnClickListener(
                RedirectClickListener(
                    this,
                    subStoryDataModel
                )
            )

            // The current bar restarts at 0, and an ObjectAnimator drives its progress property to
            // 1000 over the duration. The animator is kept in progressAnimator so it can be paused
            // and resumed.
            val progressBar = progressBars[currentIndex]
            val duration = duration
            progressBar.progress = 0
            val animator = ObjectAnimator.ofInt(progressBar, "progress", 1000)
            animator.duration = duration
            animatorListener = StoryProgressListener(this, progressBar)

            animator.addListener(animatorListener)
            animator.start()
            progressAnimator = animator
        }
    } catch (e: Exception) {
        Log.d("robin", "error : $e")
    }
}

    fun setCancelled(cancelled: Boolean) {
        this.cancelled = cancelled
    }

    fun isCancelled(): Boolean = cancelled

    companion object {
        private const val DEFAULT_VALUE = 0
        /**
         * With 3 sub-stories, an index of 0 to 2 shows that sub-story, an index of 3 bumps
         * storyIndex and calls onStoryCompleted, and any other value does nothing.
         */
        fun advanceStory(storyView: StoryView) {
            if (storyView.currentIndex < storyView.subStoryImageUrls.size && storyView.currentIndex >= 0) {
                storyView.showCurrentStory()
            } else {
                if (storyView.currentIndex == storyView.subStoryImageUrls.size) {
                    storyView.storyIndex++
                    storyView.storyInterfaceListener.onStoryCompleted()
                }
            }
        }
    }

    /**
     * Display time of the current sub-story in milliseconds, refreshed by showCurrentStory.
     */
    var duration: Long = 0
    /**
     * Set by setStory and incremented when the story completes, but not otherwise read here.
     */
    private var storyIndex = 0
    var elapsedTime: Long = 0

    private lateinit var couponCodeFrame: FrameLayout
    private lateinit var shareFrame: FrameLayout
    private lateinit var progressBarContainer: LinearLayout

    private lateinit var descriptionText: TextView

    private lateinit var cashbackContainer: ConstraintLayout
    private lateinit var couponCodeText: TextView
    private lateinit var strikeValueText: TextView
    private lateinit var sellingValueText: TextView
    private lateinit var cashbackOrCouponText: TextView
    private lateinit var bottomCashbackText: TextView
    private lateinit var submitButton: TextView
    private lateinit var productImage: ImageView
    private lateinit var submitContainer: LinearLayout
    private lateinit var storyImage: ImageView
}
