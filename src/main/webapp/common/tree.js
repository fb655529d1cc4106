// Loads one level of a tree from the tree servlets' XML into a <ul>; a node with "src" opens its
// own level on click, a node with "action" links to it in its target frame.
function loadTree(ctx, src, ul, defaultTarget) {
  var x = new XMLHttpRequest();
  x.open('GET', ctx + src, true);
  x.onload = function () {
    var nodes = x.responseXML.documentElement.childNodes;
    for (var i = 0; i < nodes.length; i++) {
      var n = nodes[i];
      if (n.nodeType != 1) continue;
      var li = document.createElement('li');
      var a = document.createElement('a');
      a.appendChild(document.createTextNode(n.getAttribute('text')));
      if (n.getAttribute('action')) {
        a.href = ctx + n.getAttribute('action');
        a.target = n.getAttribute('target') || defaultTarget;
      }
      li.appendChild(a);
      if (n.getAttribute('src')) {
        var sub = document.createElement('ul');
        var open = document.createElement('a');
        open.href = '#';
        open.appendChild(document.createTextNode(' [+]'));
        open.onclick = (function (s, u) { return function () { if (!u.hasChildNodes()) loadTree(ctx, s, u, defaultTarget); return false; }; })(n.getAttribute('src'), sub);
        li.appendChild(open);
        li.appendChild(sub);
      }
      ul.appendChild(li);
    }
  };
  x.send();
}
