package com.elbenia.ctc.view.main.view

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Реализация пагинации, представленная в виде
 * скросл-листенера
 */
class LoadMoreScrollListener(
    private val linearLayoutManager: LinearLayoutManager,
    private val onLoadMoreListener: OnLoadMoreListener
) : RecyclerView.OnScrollListener() {

    /**
     * Задача базовой "страницы", с которой начинается стриминг данных. Если данные
     * начинаются с нулевой записи, значение будет 0, если с первой записи -- 1
     */
    private var startingPageIndex = 0

    /**
     *  Сюда записываем текущую "страницу", были такой термин будет использоваться в дальнейшем
     */
    private var currentPage = 0

    /**
     * Сюда записываем количество элементов, которое пришло при предыдущем запросе пагинации,
     * чтобы следить, элементов ли стало больше?
     */
    private var previousTotalItemCount = 0

    /**
     * Если true, то приложение находится в режиме получения новых элементов
     * и решает, закончили ли мы получение и пора ли обновлять актуальное кол-во элементов
     */
    private var loading = true

    /**
     * Определяет, сколько элементов еще осталось спарсить, прежде чем нужно будет идти
     * парсить новую "страницу"
     */
    var visibleThreshold = DEFAULT

    /**
     * Позиция последнего видимого элемента
     */
    val lastVisibleItemPosition: Int
        get() = linearLayoutManager.findLastVisibleItemPosition()

    val isLoading: Boolean = false

    /**
     * loading starts as true, so no page is requested until the first items appear and raise the
     * count above zero.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // findLastVisibleItemPosition gives -1 when nothing is visible.
        val lastVisibleItemPosition = lastVisibleItemPosition
        val totalItemCount: Int = linearLayoutManager.itemCount

        // Если общее количество элементов меньше, чем было раньше,
        // резетим данные восвояси (это обычно означает,что список очисти, пойду заново парсить)
        if (totalItemCount < previousTotalItemCount) {
            // Page numbering restarts from startingPageIndex after the list shrinks.
            currentPage = startingPageIndex
            previousTotalItemCount = totalItemCount
            // After a full clear the listener waits again, so the next non-empty count is taken as
            // the first page arriving.
            if (totalItemCount == 0) {
                loading = true
            }
        }

        // Закончили наш парсинг?
        // Если так, то обновляем количество актуальных элементов...
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }

        // Если не ждём новых элементов и до конца списка осталось не больше visibleThreshold,
        // запрашиваем следующую страницу
        if (!loading && lastVisibleItemPosition + visibleThreshold >= totalItemCount) {
            // Example: visibleThreshold 5, 20 items, last visible position 15: 15 + 5 >= 20
            // requests page 1 with totalItemCount 20.
            currentPage++
            onLoadMoreListener.onLoadMore(currentPage, totalItemCount)
            // Setting loading blocks repeated requests on further scrolling until the item count
            // grows.
            loading = true
        }
    }

    /**
     * Колбэк на загрузку следующей страницы
     */
    fun interface OnLoadMoreListener {
        fun onLoadMore(currentPage: Int, totalItemCount: Int)
    }

    companion object {
        private const val DEFAULT = 5
    }
}
