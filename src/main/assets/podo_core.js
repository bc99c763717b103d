// The EPUB chapter page's part of the podo_kyle bridge (EpubJavascriptInterface, EpubNavigator).
// Once the chapter is laid out it reports the page width and the page count; the viewer then
// scrolls the web view to a page and tells the bridge onPageMoved itself.
// Paging mode: the viewer's CSS lays html out in columns one screen wide, so the page height is
// fixed to the screen here and the pages run sideways. Scroll mode: pages are screen heights.

function podoIsPaged() {
    var style = window.getComputedStyle(document.documentElement);
    var width = style.columnWidth || style.webkitColumnWidth;
    return !!width && width !== 'auto';
}

function podoCountPages() {
    var html = document.documentElement;
    if (podoIsPaged()) {
        html.style.height = window.innerHeight + 'px';
        return Math.max(1, Math.ceil(html.scrollWidth / window.innerWidth));
    }
    return Math.max(1, Math.ceil(html.scrollHeight / window.innerHeight));
}

// Asked by the viewer after the count when a table-of-contents entry names a fragment: the page
// that holds the element with that id, or -1 when there is none.
function getPageNoByFragment(fragment) {
    var element = document.getElementById(fragment);
    if (!element) {
        window.podo_kyle.movePage(-1);
        return;
    }
    var rect = element.getBoundingClientRect();
    var page = podoIsPaged()
        ? Math.floor((rect.left + window.scrollX) / window.innerWidth)
        : Math.floor((rect.top + window.scrollY) / window.innerHeight);
    window.podo_kyle.movePage(Math.max(page, 0));
}

window.addEventListener('load', function () {
    var pages = podoCountPages();
    window.podo_kyle.responsePageWidth(window.innerWidth);
    // page count, current page, content height in CSS pixels
    window.podo_kyle.responsePageCounting('', pages, 0, document.documentElement.scrollHeight);
});
