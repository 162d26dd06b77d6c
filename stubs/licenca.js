// Substituto do servidor de licenças: recusa toda validação de uso do terminal; o resto segue para o json-server.
module.exports = (req, res, next) => {
  if (req.path === '/licenca') {
    return res.json({ liberado: false, mensagem: 'Terminal não autorizado para este cliente.' });
  }
  next();
};
