/*
 * HTTP methods a Request can use; each name goes to OkHttp unchanged.
 */
package ru.lorveren.horus.client

enum class Method {
    GET,
    POST
}
