/*
 * Shows one news item. It reads a news id from the launch intent, asks the news view model to load
 * that item, and fills the title, author, date and body from the resulting live data. The body is
 * HTML: the host is put into its first image source, the HTML is parsed into spans, quote spans
 * are restyled, and each image span gets a link span that does nothing on tap before the text is
 * set. Loading, success and error all arrive through the same observer.
 */
package com.tortador.c66app.main.newnews.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.ImageSpan
import android.text.style.QuoteSpan
import android.text.style.URLSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hl.ui.dialog.TopToast
import com.tortador.c66app.R
import com.tortador.c66app.base.BaseActivity
import com.tortador.c66app.config.BaseEnv
import com.tortador.c66app.databinding.ActivityNewsDetailsBinding
import com.tortador.c66app.di.Injection
import com.tortador.c66app.extension.BaseViewModelFactory
import com.tortador.c66app.main.newnews.viewmodel.NewsPageViewModel
import com.tortador.c66app.repository.Status
import org.hl.libary.utils.ImageGetter
import org.hl.libary.utils.QuoteSpanClass

class NewsDetailsActivity : BaseActivity(), View.OnClickListener {
    /**
     * The binding is built on first access in onCreate, and it is used there and in observer
     * callbacks.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { ActivityNewsDetailsBinding.inflate(layoutInflater) }
    private val viewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory { Injection.getNewsPageViewModel() })
                .get(NewsPageViewModel::class.java)
    }
    /**
     * This is 0 when the intent carries no id, and it is set in onCreate before any load is
     * requested.
     */
    var newsId: Int = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // This must be read before initView, because initView passes it straight to the load call.
        newsId = intent.getIntExtra(EXTRA_NEWS_ID, 0)
        initView()
        // Observing after the load has started still gets the result, since LiveData hands its
        // latest value to a new observer.
        observeNews()
    }

    fun initView() {
        binding.titleBar.leftView.setOnClickListener { finish() }
        viewModel.loadNewsDetails(newsId)
    }

    fun observeNews() {
        viewModel.newsDetailsLiveData.observe(this, Observer { data ->
            when (data.statusValue) {
                Status.LOADING -> {
                    showLoading(true)
                }
                Status.SUCCESS -> {
                    showLoading(false)
                    // A SUCCESS state that carries no data throws here.
                    val resp = data.data!!
                    binding.tvNewsTitle.text = resp.title
                    binding.tvAuthor.text = resp.createName
                    binding.tvCreatedDate.text = resp.createTime
                    // The host is put in on the raw string before parsing, so the image getter
                    // receives the rewritten source.
                    renderHtml(replaceImageSrc(resp.content))
                }
                Status.ERROR -> {
                    showLoading(false)
                    TopToast(this).show(data.errMsg)
                }
            }
        })
    }

    private fun renderHtml(html: String) {
        // The parsed result is cast to Spannable so the next two steps can remove and add spans in
        // place before the text is set.
        val spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY, ImageGetter(resources, binding.tvDesc), null) as Spannable
        styleQuotes(spanned)
        bindImageClicks(spanned)
        binding.tvDesc.text = spanned
        // Without this movement method, taps are not delivered to the link spans added over
        // images.
        binding.tvDesc.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun styleQuotes(spannable: Spannable) {
        // Each quote span is swapped for a QuoteSpanClass over the same range with the same flags,
        // so the quoted text keeps its extent and only its drawing changes.
        spannable.getSpans(0, spannable.length - 1, QuoteSpan::class.java).forEach { quoteSpan ->
            val start = spannable.getSpanStart(quoteSpan)
            val end = spannable.getSpanEnd(quoteSpan)
            val flags = spannable.getSpanFlags(quoteSpan)
            spannable.removeSpan(quoteSpan)
            spannable.setSpan(QuoteSpanClass(
                    ContextCompat.getColor(this, R.color.colorPrimary),
                    ContextCompat.getColor(this, R.color.colorAccent),
                    10f, 50f),
                    start,
                    end,
                    flags)
        }
    }

    fun bindImageClicks(html: Spannable) {
        val imageSpans = html.getSpans(0, html.length, ImageSpan::class.java)
        for (imageSpan in imageSpans) {
            val flags = html.getSpanFlags(imageSpan)
            val start = html.getSpanStart(imageSpan)
            val end = html.getSpanEnd(imageSpan)

            // The link span is laid over the image range alongside the image span, which stays in
            // place. Overriding onClick keeps the tap from opening the image source.
            html.setSpan(object : URLSpan(imageSpan.source) {
                override fun onClick(widget: View) {
                    // Image taps are not handled.
                }
            }, start, end, flags)
        }
    }

    // Inserts the configured host into the first image source of the html.
    fun replaceImageSrc(htmlString: String): String {
        val res = StringBuilder()
        val srcPrefix = "src=\""
        if (htmlString.indexOf(srcPrefix) < 0) return htmlString
        // Content without src=" is returned as it is; only its first occurrence gets the host, and
        // later images keep their sources.
        res.append(htmlString.substring(0, htmlString.indexOf(srcPrefix) + srcPrefix.length))
        val host = BaseEnv.getFirstUrl()
        // One more character past the quote is skipped. For src="/p.png" the result is src="
        // followed by the host and then p.png", with the slash dropped.
        val index = htmlString.indexOf(srcPrefix) + srcPrefix.length + 1
        res.append(host)
        res.append(htmlString.substring(index, htmlString.toCharArray().size))
        return res.toString()
    }

    override fun onClick(v: View?) {
    }

    companion object {
        const val EXTRA_NEWS_ID = "NEWS_ID"
        fun createIntent(context: Context, id: Int): Intent {
            // The id is stored under EXTRA_NEWS_ID, the same key that onCreate reads.
            return Intent(context, NewsDetailsActivity::class.java).apply {
                val extras = Bundle()
                extras.putInt(EXTRA_NEWS_ID, id)
                putExtras(extras)
            }
        }
    }
}
