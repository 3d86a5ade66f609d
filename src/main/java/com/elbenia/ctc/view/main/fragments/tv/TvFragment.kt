package com.elbenia.ctc.view.main.fragments.tv

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.elbenia.ctc.CtcApplication
import com.elbenia.ctc.app.R
import com.elbenia.ctc.app.databinding.FragmentTvBinding
import com.elbenia.ctc.utils.StatusBarColor
import com.elbenia.ctc.utils.adjustUI
import javax.inject.Inject

class TvFragment : Fragment() {

    @Inject
    lateinit var presenter: TvPresenter

    private var _binding: FragmentTvBinding? = null
    private val binding: FragmentTvBinding get() = _binding!!

    private var currentTab = 0
    private lateinit var pagerAdapter: TvPagerAdapter

    /**
     * Устанавливает текущую открытую вкладку ТВ-фрагмента
     *
     * @param position - указатель на заданную вкладку
     * <ul>
     * <li>0 - если открыта вкладка "Прямой эфир"</li>
     * <li>1 - если открыта вкладка "Передачи"</li>
     * </ul>
     */
    fun setActiveTab(position: Int) {
        // Requires a live view, because binding throws when called before onCreateView or after
        // the view is released.
        currentTab = position
        binding.tvPager.currentItem = currentTab
    }

    override fun onAttach(context: Context) {
        // Injection happens in onAttach, so presenter is ready before onCreate and onViewCreated
        // use it.
        super.onAttach(context)
        (requireActivity().application as CtcApplication)
            .appComponent
            .inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The start tab is read from arguments on every creation: 1 is "Передачи", otherwise 0 is
        // "Прямой эфир".
        currentTab = if (arguments?.getBoolean(OPEN_TV_PROGRAM) == true) 1 else 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentTvBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adjustUI(binding.root, StatusBarColor.CTC_BLACK)
        setUp()
    }

    private fun setUp() {
        with(binding) {
            // childFragmentManager makes the tab fragments belong to this fragment and follow its
            // lifecycle.
            pagerAdapter = TvPagerAdapter(childFragmentManager)
            tvPager.adapter = pagerAdapter

            tvTabs.setupWithViewPager(tvPager)

            binding.tvPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    presenter.onTvTabSelected(position)
                }
            })
            // The page is set after the listener is added so that switching to tab 1 reaches the
            // presenter through onPageSelected.
            tvPager.currentItem = currentTab
            // так как onPageSelected при показе первой вкладки при открытии экрана не вызывается
            // необходимо вызвать его вручную
            if (currentTab == 0) {
                presenter.onTvTabSelected(0)
            }

            // Custom tab views are set after setupWithViewPager, which builds the tabs from the
            // adapter; index 0 is live and 1 is programs, matching getItem.
            tvTabs.getTabAt(0)?.setCustomView(R.layout.tv_tab_view_live)
            tvTabs.getTabAt(1)?.setCustomView(R.layout.tv_tab_view_program)
        }
    }

    companion object {

        private const val OPEN_TV_PROGRAM = "tvProgramKey"

        /**
         * Создает ТВ-фрагмент
         *
         * @param shouldOpenTvProgram флаг для определения перехода на контент программы телевидения
         */
        fun newInstance(shouldOpenTvProgram: Boolean = false): TvFragment {
            val fragment = TvFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(OPEN_TV_PROGRAM, shouldOpenTvProgram)
            }
            return fragment
        }
    }
}
