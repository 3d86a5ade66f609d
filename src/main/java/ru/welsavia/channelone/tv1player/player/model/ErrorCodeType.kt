package ru.welsavia.channelone.tv1player.player.model

/**
 * Типы ошибок работы стрима:
 * LS – Ошибка отсутствия связи со стримом.
 * API0NW – Ошибка отсутствия сети при работе с методами API.
 * API1UN – Неконтролируемая ошибка в методах API.
 * API1NW – Ошибка отсутствия сети при работе с методами API.
 * API1DE – Ошибка декодирования телов запросов методов API.
 * API1EM – Ошибка “Плеер отдаёт пустой заголовок X-Spotv”.
 * API2RE – Ошибка невозможности установки webSocket соединения.
 * API2PE – Ошибка парсинга сообщений пришедших по webSocket соединению.
 * UN – FALLBACK когда не можем вписать ошибку ни в один известный код типа.
 *
 * На входе у модуля метрики типизированные ошибки. Если ошибки нет, то ошибкой не типизируем.
 */
enum class ErrorCodeType(val errorCode: Int) {
    /**
     * Codes are grouped by thousands per family, so the numeric value alone tells the source of an
     * error.
     */
    LS(6000),

    /**
     * API0DE has no entry in the description above; keep its code inside the 1000 family.
     */
    API0NW(1000), API0DE(1100),

    API1UN(1200), API1NW(2000), API1DE(2100), API1EM(2200),

    /**
     * WebSocket errors share the 3000 family, separate from HTTP API errors.
     */
    API2RE(3000), API2PE(3100),

    // Если не можем распарсить ошибку из текущего списка, чтобы не трекать null |или| не знаем её
    // возвращаем UN ошибку(а если null то это не UN)
    UN(0),

    // Если useHeartBeatTimeout == true и heartBeatTimeout приходит раньше чем подключился webSocket
    // в этом случае перезапускаем WebSocket
    PTB(-2)
}
