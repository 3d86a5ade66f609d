/*
 * Hosts one child fragment (trivia, special-project feed or web view) in frag_container, or shows
 * a progress, error or empty state instead. The presenter picks the state: onViewCreated hands it
 * this fragment as the view, and it calls one show method, either at once or after loading. Every
 * show method sets visibility for the container, the progress indicator and the error layout.
 * Content methods also swap the child fragment, unless one of the same type is already there.
 */
package com.elbenia.ctc.view.specproject

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.FragmentContainerLayoutBinding
import com.elbenia.ctc.utils.adjustUI
import com.elbenia.ctc.view.main.fragments.specProject.WebViewFragment
import com.elbenia.ctc.view.main.fragments.trivia.TriviaFragment
import javax.inject.Inject

/**
 *
 * Контейнерное фрагмент, отвечающий за отображение главного блока.
 * Тут происходит выбор какой контент показывать - викторину, специальный проект(ленту или web-view)
 * или вообще заглушку
 *
 */
class SpecProjectContainerFragment : Fragment(R.layout.fragment_container_layout),
    SpecProjectContainerView {

    @Inject
    lateinit var presenter: SpecProjectContainerPresenter

    /**
     * Set in onCreateView and cleared in onDestroy; binding throws outside that span.
     */
    private var _binding: FragmentContainerLayoutBinding? = null

    private val binding: FragmentContainerLayoutBinding
        get() = _binding!!

    /**
     * Injection has to happen here, before onViewCreated uses presenter; otherwise the lateinit
     * access throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (requireActivity().application as CtcApplication).appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        FragmentContainerLayoutBinding.inflate(inflater, container, false).also {
            adjustUI(it.root)
            _binding = it
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter keeps this reference and may call show methods later, from load callbacks.
        presenter.onViewCreated(this)
    }

    override fun showProgress(){
        with(binding){
            fragContainer.visibility = View.GONE
            containerProgress.visibility = View.VISIBLE
            lMainError.lError.visibility = View.GONE
        }
    }

    override fun showError() {
        with(binding){
            fragContainer.visibility = View.GONE
            containerProgress.visibility = View.GONE
            lMainError.lError.visibility = View.VISIBLE
        }
    }

    /**
     * Hides all three areas, so nothing is visible.
     */
    override fun showEmpty() {
        with(binding){
            fragContainer.visibility = View.GONE
            containerProgress.visibility = View.GONE
            lMainError.lError.visibility = View.GONE
        }
    }

    /**
     * The content methods call this before the type check, so the container is shown even when the
     * child fragment is kept.
     */
    private fun showUiSuccess(){
        with(binding){
            fragContainer.visibility = View.VISIBLE
            containerProgress.visibility = View.GONE
            lMainError.lError.visibility = View.GONE
        }
    }

    /**
     * Ahead of the early return, showUiSuccess still reveals the container.
     */
    override fun showTrivia() {
        showUiSuccess()
        // Не пересоздаю фрагмент, если он уже загружен.
        if (childFragmentManager.findFragmentById(R.id.frag_container) is TriviaFragment) return
        childFragmentManager.beginTransaction()
            .replace(R.id.frag_container, TriviaFragment())
            .commit()
    }

    private inline fun <reified T : Fragment> showFragment(block: () -> T) {
        if (childFragmentManager.findFragmentById(R.id.frag_container) is T) return
        childFragmentManager.beginTransaction()
            .replace(R.id.frag_container, block())
            .commit()
    }

    /**
     * If a WebViewFragment is already attached, it is kept and this url is not applied.
     */
    override fun showSpecProjectWebView(url: String) {
        showUiSuccess()
        // Не пересоздаю фрагмент, если он уже загружен.
        if (childFragmentManager.findFragmentById(R.id.frag_container)
            is WebViewFragment
        ) return
        childFragmentManager.beginTransaction()
            .replace(
                R.id.frag_container,
                WebViewFragment.newInstance(url)
            )
            .commit()
    }

    /**
     * Like the web view case, an existing SpecProjectLentaFragment is kept even when projectId or
     * projectTitle differ.
     */
    override fun showSpecProjectLenta(projectId: Long, projectTitle: String?) {
        showUiSuccess()
        // Не пересоздаю фрагмент, если он уже загружен.
        if (childFragmentManager.findFragmentById(R.id.frag_container)
            is SpecProjectLentaFragment
        ) return
        childFragmentManager.beginTransaction()
            .replace(
                R.id.frag_container,
                SpecProjectLentaFragment.newInstance(projectId, projectTitle)
            )
            .commit()
    }

    /**
     * The binding lives until onDestroy, not onDestroyView.
     */
    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }
}
